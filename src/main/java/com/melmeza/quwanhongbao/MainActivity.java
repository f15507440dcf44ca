/*
 * Runs a two-choice spoken quiz. On first launch (no stored app_version) it shows a consent
 * dialog, and only after acceptance does it load the questions and start text-to-speech; later
 * launches skip the dialog. Once text-to-speech has initialised it sends message 1 to mHandler,
 * which shows the question at index 0 of dataQuKuAll, slides in both answers and reads the
 * question aloud. A tap disables both answers, grades the tapped text against index 0, plays a
 * right or wrong sound and removes that question. The list is refilled when it empties, and the
 * end of the sound sends message 1 again to show the next question.
 */
package com.melmeza.quwanhongbao;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {
    TextView tv_question_title;
    RelativeLayout answer1, answer2;
    TextView tv_answer1, tv_answer2;
    /**
     * Question queue: index 0 is the question on screen, and it is consumed from the front.
     * initData appends to it, checkAnswer and the handler read index 0, and the click listeners
     * remove it.
     */
    List<DataQuKu.QuKu> dataQuKuAll = new ArrayList<>();
    /**
     * These pages open in AgentWebActivity when the matching link in the consent dialog is tapped.
     */
    public final static String BASE__URL_privacy = "http://docs.quiz.example/static/privacy.html";//隐私
    public final static String BASE__URL_service = "http://docs.quiz.example/static/service.html";//服务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // SPUtils must be initialised before the getString call below reads the stored version.
        SPUtils.init(this);
        tv_question_title = findViewById(R.id.tv_question_title);
        answer1 = findViewById(R.id.answer1);
        tv_answer1 = findViewById(R.id.tv_answer1);
        answer2 = findViewById(R.id.answer2);
        tv_answer2 = findViewById(R.id.tv_answer2);
        ImageView about = findViewById(R.id.about);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  mIntent = new Intent(MainActivity.this,SettingActivity.class);
                startActivity(mIntent);
            }
        });
        answer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkAnswer grades against index 0, so it must run before remove(0). The removal makes
                // the next question index 0 by the time the sound finishes and the handler
                // redraws.
                checkAnswer(tv_answer1.getText().toString());
                if (dataQuKuAll.size() > 0) {
                    dataQuKuAll.remove(0);
                }
                // Once the last question has been removed, initData refills the list, so the
                // handler finds the first question again (index 0) instead of an empty list.
                if (dataQuKuAll.size() == 0) {
                    initData();
                }
            }
        });
        answer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer(tv_answer2.getText().toString());
                if (dataQuKuAll.size() > 0) {
                    dataQuKuAll.remove(0);
                }
                if (dataQuKuAll.size() == 0) {
                    initData();
                }
            }
        });
        // 获取版本  第一次显示 隐私政策。
        String appVersion = SPUtils.getString("app_version", "");//获取版本
        // An empty stored version means consent was never given. In that case initData and init
        // wait for the dialog's accept button, so no questions load or speech starts before then.
        if (TextUtils.isEmpty(appVersion)) {
            showDialog_xy();
        } else {
            initData();
            init();
        }
    }


    //用户协议
    public void showDialog_xy() {
        View view_xy = LayoutInflater.from(this).inflate(R.layout.dialog_user_xy, null, false);
        DialogUtils utils = new DialogUtils(MainActivity.this);
        utils.setFullScreen();
        View but_yes_xy = view_xy.findViewById(R.id.but_yes_xy);
        but_yes_xy.setOnClickListener(v -> {
            // Any non-empty value makes the isEmpty check in onCreate skip this dialog on later
            // launches.
            SPUtils.putString("app_version", "6.3");
            utils.dismiss();
            // Loading the questions and starting text-to-speech here mirrors the else-branch in
            // onCreate. Text-to-speech init is what triggers the first question display.
            initData();
            init();
        });
        View but_no_xy = view_xy.findViewById(R.id.but_no_xy);
        but_no_xy.setOnClickListener(v -> {
            utils.dismiss();
            // Declining closes the activity without loading any questions, and nothing is stored,
            // so the dialog appears again on the next launch.
            finish();
        });
        //spannablestring设置不同的颜色
        SpannableString spannableString = new SpannableString("您点击“同意”，即表示您已阅读并同意更新后的《服务协议》及《隐私政策》");
        // The offsets are character indices into the sentence. 《 of 《服务协议》 is at index 22 and its
        // closing 》 is at 27, so the end-exclusive range is 22–28. 《隐私政策》 runs from 29 to 34,
        // giving 29–35.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E25F43")), 22, 28,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E25F43")), 29, 35,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView content = view_xy.findViewById(R.id.text_xy);
        //spannablestring匹配文字变色，点击事件
        String content_text = "您点击“同意”，即表示您已阅读并同意更新后的《服务协议》及《隐私政策》";
        String xieyi = "《服务协议》";
        // The title contains no regex metacharacters, so the pattern matches it literally. In this
        // sentence it matches once, at 22–28, the same range as the colour span.
        Pattern p = Pattern.compile(xieyi);
        Matcher m = p.matcher(content_text);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent mIntent = new Intent(MainActivity.this, AgentWebActivity.class);
                    mIntent.putExtra("url", BASE__URL_service);
                    mIntent.putExtra("isCPSADJumpIn", true);
                    startActivity(mIntent);
                    //去除点击高亮
                    avoidHintColor(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so the link colour is not applied and the
                    // ForegroundColorSpan colour shows through. Only the underline is switched
                    // off.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String zhengce = "《隐私政策》";
        Pattern p_zhengce = Pattern.compile(zhengce);
        Matcher m_zhengce = p_zhengce.matcher(content_text);
        // Same approach as the 《服务协议》 loop: it matches once at 29–35 and opens the privacy URL
        // instead.
        while (m_zhengce.find()) {
            int start = m_zhengce.start();
            int end = m_zhengce.end();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent mIntent = new Intent(MainActivity.this, AgentWebActivity.class);
                    mIntent.putExtra("url", BASE__URL_privacy);
                    mIntent.putExtra("isCPSADJumpIn", true);
                    startActivity(mIntent);
                    //去除点击高亮
                    avoidHintColor(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        content.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // neither link would open.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        utils.setCancelable(false);//点击弹窗之外页面不消失
        utils.setContentView(view_xy);
        utils.show();
    }

    private void avoidHintColor(View view) {
        // The instanceof check guards the cast, because onClick receives a plain View. The
        // transparent highlight applies to the whole TextView from then on.
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Appends rather than replaces. Each entry's right answer must equal one of its two answer
     * texts exactly, because checkAnswer compares it with equals against the displayed button text.
     */
    public void initData() {
        DataQuKu.QuKu q1 = new DataQuKu.QuKu();
        q1.setQuestion("爱奇艺是一款用来干什么的软件？");
        q1.setAnswer1("买东西");
        q1.setAnswer2("看电视剧");
        q1.setRightAnswer("看电视剧");
        dataQuKuAll.add(q1);
        DataQuKu.QuKu q2 = new DataQuKu.QuKu();
        q2.setQuestion("俗话说“三个臭皮匠”，下一句是什么？");
        q2.setAnswer1("一起打麻将");
        q2.setAnswer2("顶个诸葛亮");
        q2.setRightAnswer("顶个诸葛亮");
        dataQuKuAll.add(q2);
        DataQuKu.QuKu q3 = new DataQuKu.QuKu();
        q3.setQuestion("《西游记》中孙悟空一个跟斗能翻多远？");
        q3.setAnswer1("十万八千里");
        // Here the right answer is set before answer2. Call order does not matter, only that the
        // text equals one of the two answers.
        q3.setRightAnswer("十万八千里");
        q3.setAnswer2("原地没动");
        dataQuKuAll.add(q3);
        DataQuKu.QuKu q4 = new DataQuKu.QuKu();
        q4.setQuestion("2020年什么病毒席卷了全球？");
        q4.setAnswer1("新冠肺炎");
        q4.setRightAnswer("新冠肺炎");
        q4.setAnswer2("艾滋病毒");
        dataQuKuAll.add(q4);
        DataQuKu.QuKu q5 = new DataQuKu.QuKu();
        q5.setQuestion("猜谜语：名字叫做牛，不会拉犁头，说它力气小，背着房子走");
        q5.setAnswer1("大牛");
        q5.setAnswer2("蜗牛");
        q5.setRightAnswer("蜗牛");
        dataQuKuAll.add(q5);
        DataQuKu.QuKu q17 = new DataQuKu.QuKu();
        q17.setQuestion("赵本山是因为什么出名的？");
        q17.setAnswer1("魔术");
        q17.setAnswer2("小品");
        q17.setRightAnswer("小品");
        dataQuKuAll.add(q17);
        DataQuKu.QuKu q18 = new DataQuKu.QuKu();
        q18.setQuestion("歇后语：“粪坑里的石头”的下一句是什么？");
        q18.setAnswer1("又臭又硬");
        q18.setRightAnswer("又臭又硬");
        q18.setAnswer2("锃光瓦亮");
        dataQuKuAll.add(q18);
        DataQuKu.QuKu q22 = new DataQuKu.QuKu();
        q22.setQuestion("你爷爷的女儿，你应该叫什么？");
        q22.setAnswer1("姑姑");
        q22.setRightAnswer("姑姑");
        q22.setAnswer2("翠花");
        dataQuKuAll.add(q22);
        DataQuKu.QuKu q23 = new DataQuKu.QuKu();
        q23.setQuestion("猜谜语：远看像只猫，近看像只鸟，夜晚捉老鼠，白天睡大觉");
        q23.setAnswer1("猫头鹰");
        q23.setRightAnswer("猫头鹰");
        q23.setAnswer2("丹顶鹤");
        dataQuKuAll.add(q23);
        DataQuKu.QuKu q24 = new DataQuKu.QuKu();
        q24.setQuestion("茅台是什么酒？");
        q24.setAnswer1("白酒");
        q24.setRightAnswer("白酒");
        q24.setAnswer2("假酒");
        dataQuKuAll.add(q24);
        DataQuKu.QuKu q25 = new DataQuKu.QuKu();
        q25.setQuestion("谚语“饭后走一走”的后面一句是什么？");
        q25.setAnswer1("活到九十九");
        q25.setRightAnswer("活到九十九");
        q25.setAnswer2("走到九月九");
        dataQuKuAll.add(q25);
        DataQuKu.QuKu q26 = new DataQuKu.QuKu();
        q26.setQuestion("俗语称“远亲不如”什么？");
        q26.setAnswer1("近邻");
        q26.setRightAnswer("近邻");
        q26.setAnswer2("宠物狗");
        dataQuKuAll.add(q26);
        DataQuKu.QuKu q38 = new DataQuKu.QuKu();
        q38.setQuestion("歇后语“猪八戒照镜子”的下一句是什么？");
        q38.setAnswer1("里外不是人");
        q38.setRightAnswer("里外不是人");
        q38.setAnswer2("还挺帅");
        dataQuKuAll.add(q38);
        DataQuKu.QuKu q39 = new DataQuKu.QuKu();
        q39.setQuestion("清明节人们一般会做什么活动？");
        q39.setAnswer1("打游戏");
        // The right answer is answer2 here. Tapping the second button, whose text is "扫墓", is the
        // correct choice.
        q39.setRightAnswer("扫墓");
        q39.setAnswer2("扫墓");
        dataQuKuAll.add(q39);
        DataQuKu.QuKu q40 = new DataQuKu.QuKu();
        q40.setQuestion("电视剧《还珠格格》中，用针扎紫薇和小燕子的人是谁？");
        q40.setAnswer1("容嬷嬷");
        q40.setRightAnswer("容嬷嬷");
        q40.setAnswer2("许三多");
        dataQuKuAll.add(q40);
        DataQuKu.QuKu q6 = new DataQuKu.QuKu();
        q6.setQuestion("歇后语：“哑巴吃黄连”的下一句是什么？");
        q6.setAnswer1("张不开嘴");
        q6.setRightAnswer("有苦说不出");
        q6.setAnswer2("有苦说不出");
        dataQuKuAll.add(q6);
        DataQuKu.QuKu q7 = new DataQuKu.QuKu();
        q7.setQuestion("电视剧《西游记》中哮天犬的主人是谁？");
        q7.setAnswer1("郭德纲");
        q7.setRightAnswer("二郎神");
        q7.setAnswer2("二郎神");
        dataQuKuAll.add(q7);
        DataQuKu.QuKu q8 = new DataQuKu.QuKu();
        q8.setQuestion("谚语“不听老人言”的后面一句是什么？");
        q8.setAnswer1("吃菜没有盐");
        q8.setRightAnswer("吃亏在眼前");
        q8.setAnswer2("吃亏在眼前");
        dataQuKuAll.add(q8);
        DataQuKu.QuKu q9 = new DataQuKu.QuKu();
        q9.setQuestion("饺子里面一般会包什么食材");
        q9.setAnswer1("肉");
        q9.setRightAnswer("肉");
        q9.setAnswer2("钢镚");
        dataQuKuAll.add(q9);
        DataQuKu.QuKu q10 = new DataQuKu.QuKu();
        q10.setQuestion("谚语“成事不足”后面一句是什么？");
        q10.setAnswer1("吃嘛嘛香");
        q10.setRightAnswer("败事有余");
        q10.setAnswer2("败事有余");
        dataQuKuAll.add(q10);
        DataQuKu.QuKu q11 = new DataQuKu.QuKu();
        q11.setQuestion("俗话说“在家靠父母”，出门靠什么？");
        q11.setAnswer1("干爹");
        q11.setRightAnswer("朋友");
        q11.setAnswer2("朋友");
        dataQuKuAll.add(q11);
        DataQuKu.QuKu q12 = new DataQuKu.QuKu();
        q12.setQuestion("火龙果是什么颜色的？");
        q12.setAnswer1("肉色");
        q12.setRightAnswer("红色");
        q12.setAnswer2("红色");
        dataQuKuAll.add(q12);
        DataQuKu.QuKu q13 = new DataQuKu.QuKu();
        q13.setQuestion("2008年奥运会是在我国哪座城市举办的？");
        q13.setAnswer1("北京");
        q13.setRightAnswer("北京");
        q13.setAnswer2("重庆");
        dataQuKuAll.add(q13);
        DataQuKu.QuKu q14 = new DataQuKu.QuKu();
        q14.setQuestion("下面哪种水果的颜色是黄色？");
        q14.setAnswer1("芒果");
        q14.setRightAnswer("芒果");
        q14.setAnswer2("草莓");
        dataQuKuAll.add(q14);
        DataQuKu.QuKu q15 = new DataQuKu.QuKu();
        q15.setQuestion("电视剧《西游记》中唐僧骑的马叫什么？");
        q15.setAnswer1("草泥马");
        q15.setRightAnswer("白龙马");
        q15.setAnswer2("白龙马");
        dataQuKuAll.add(q15);
        DataQuKu.QuKu q16 = new DataQuKu.QuKu();
        q16.setQuestion("谚语“世上无难事”的后面一句是什么？");
        q16.setAnswer1("只怕有心人");
        q16.setRightAnswer("只怕有心人");
        q16.setAnswer2("只要肯放弃");
        dataQuKuAll.add(q16);
        DataQuKu.QuKu q19 = new DataQuKu.QuKu();
        q19.setQuestion("以下哪种水果表面有刺？");
        q19.setAnswer1("苹果");
        q19.setRightAnswer("榴莲");
        q19.setAnswer2("榴莲");
        dataQuKuAll.add(q19);
        DataQuKu.QuKu q20 = new DataQuKu.QuKu();
        q20.setQuestion("俗话说，身体是什么的本钱？");
        q20.setAnswer1("革命");
        q20.setRightAnswer("革命");
        q20.setAnswer2("喝酒");
        dataQuKuAll.add(q20);
        DataQuKu.QuKu q21 = new DataQuKu.QuKu();
        q21.setQuestion("广告语今年过节不收礼，收礼只收什么？");
        q21.setAnswer1("脑白金");
        q21.setRightAnswer("脑白金");
        q21.setAnswer2("鹤顶红");
        dataQuKuAll.add(q21);
        DataQuKu.QuKu q27 = new DataQuKu.QuKu();
        q27.setQuestion("海水是什么味道的？");
        q27.setAnswer1("辣");
        q27.setRightAnswer("咸");
        q27.setAnswer2("咸");
        dataQuKuAll.add(q27);
        DataQuKu.QuKu q28 = new DataQuKu.QuKu();
        q28.setQuestion("谚语“吃人家嘴软”的后面一句是什么？");
        q28.setAnswer1("喝多上头");
        q28.setRightAnswer("拿人家手短");
        q28.setAnswer2("拿人家手短");
        dataQuKuAll.add(q28);
        DataQuKu.QuKu q29 = new DataQuKu.QuKu();
        q29.setQuestion("以下哪个温度是人体正常的体温");
        q29.setAnswer1("37");
        q29.setRightAnswer("37");
        q29.setAnswer2("60");
        dataQuKuAll.add(q29);
        DataQuKu.QuKu q30 = new DataQuKu.QuKu();
        q30.setQuestion("用于制作馒头的原料是什么？");
        q30.setAnswer1("奶油");
        q30.setRightAnswer("面粉");
        q30.setAnswer2("面粉");
        dataQuKuAll.add(q30);
        DataQuKu.QuKu q31 = new DataQuKu.QuKu();
        q31.setQuestion("爆米花的原料是什么？");
        q31.setAnswer1("巴豆");
        q31.setRightAnswer("玉米");
        q31.setAnswer2("玉米");
        dataQuKuAll.add(q31);
        DataQuKu.QuKu q32 = new DataQuKu.QuKu();
        q32.setQuestion("武松打虎是那个小说中的故事？");
        q32.setAnswer1("喜羊羊与灰太狼");
        q32.setRightAnswer("水浒传");
        q32.setAnswer2("水浒传");
        dataQuKuAll.add(q32);
        DataQuKu.QuKu q33 = new DataQuKu.QuKu();
        q33.setQuestion("电视剧《西游记》中大闹天宫的人物是谁？");
        q33.setAnswer1("孙悟空");
        q33.setRightAnswer("孙悟空");
        q33.setAnswer2("东海龙王");
        dataQuKuAll.add(q33);
        DataQuKu.QuKu q34 = new DataQuKu.QuKu();
        q34.setQuestion("俗语“人在做”什么在看？");
        q34.setAnswer1("天在看");
        q34.setRightAnswer("天在看");
        q34.setAnswer2("做什么");
        dataQuKuAll.add(q34);
        DataQuKu.QuKu q35 = new DataQuKu.QuKu();
        q35.setQuestion("你爸爸的妈妈，你应该叫什么？");
        q35.setAnswer1("奶奶");
        q35.setRightAnswer("奶奶");
        q35.setAnswer2("姐姐");
        dataQuKuAll.add(q35);
        DataQuKu.QuKu q36 = new DataQuKu.QuKu();
        q36.setQuestion("“微信”是一款用来干什么的软件？");
        q36.setAnswer1("聊天");
        q36.setRightAnswer("聊天");
        q36.setAnswer2("吃瓜");
        dataQuKuAll.add(q36);
        DataQuKu.QuKu q37 = new DataQuKu.QuKu();
        q37.setQuestion("谚语“躲得了初一”的后面一句是什么？");
        q37.setAnswer1("初一吃饺子");
        q37.setRightAnswer("躲不过十五");
        q37.setAnswer2("躲不过十五");
        dataQuKuAll.add(q37);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Speech is only stopped here, not shut down. The engine is kept so the handler can speak
        // again after the activity returns.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    @Override
    public void onDestroy() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            // Shutting down releases the engine. Setting the field to null makes the handler's
            // null check skip speaking if a message arrives after destruction.
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        super.onDestroy();
    }

    private TextToSpeech mTextToSpeech;

    /**
     * Only sets up text-to-speech. Question display starts from that engine's init callback, not
     * from this call.
     */
    public void init() {
        initTextToSpeech();
    }

    private void initTextToSpeech() {
        mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The message is sent before the status check, so the first question still appears
                // if the engine fails to initialise; it just won't be read aloud.
                mHandler.sendEmptyMessageDelayed(1, 200);
                if (status == TextToSpeech.SUCCESS) {
                    mTextToSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
        // These are applied to the engine right after it is constructed. A rate of 0.8 is slower
        // than the normal 1.0.
        mTextToSpeech.setPitch(1.0f);// 音调
        mTextToSpeech.setSpeechRate(0.8f);// 语速
    }

    /**
     * Plays the right or wrong sound for the given answer against the question at index 0, which must
     * exist. Speech is stopped first so it doesn't overlap the sound. The next question is shown
     * only when the sound ends, and both answers stay disabled until then, so a second tap can't
     * grade that question unseen.
     */
    public void checkAnswer(String answer) {
        answer1.setEnabled(false);
        answer2.setEnabled(false);
        // The comparison is exact String equality with the button text. For example, tapping
        // answer2 on the question whose right answer is "扫墓" shows "扫墓", equals the right answer,
        // and plays R.raw.right.
        if (answer.equals(dataQuKuAll.get(0).getRightAnswer())) {
            mTextToSpeech.stop();
            // A new MediaPlayer is created for every answer. Each one is released in its own
            // completion callback.
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.right);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    // Completion is the only point that re-enables the answers after grading,
                    // through message 1. If this message were not sent, both buttons would stay
                    // disabled.
                    mHandler.sendEmptyMessage(1);
                }
            });
        } else {
            mTextToSpeech.stop();
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.error);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mHandler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * The Handler is created with no explicit Looper. It takes the looper of the thread that
     * constructs the activity, so handleMessage runs on the UI thread where the view updates are
     * valid.
     */
    private Handler mHandler = new Handler() {
        // Message 1 shows the current question, enables and slides both answers in and reads the
        // question aloud. It is sent after TTS init and after each answer sound.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (dataQuKuAll.size() > 0) {
                    // Index 0 is already the next question here, because the click listener
                    // removed the graded one right after checkAnswer returned.
                    tv_question_title.setText(dataQuKuAll.get(0).getQuestion());
                    tv_answer1.setText(dataQuKuAll.get(0).getAnswer1());
                    tv_answer2.setText(dataQuKuAll.get(0).getAnswer2());
                    answer1.setVisibility(View.VISIBLE);
                    answer2.setVisibility(View.VISIBLE);
                    answer1.setEnabled(true);
                    answer2.setEnabled(true);
                    // Each button gets its own Animation instance, loaded from a separate
                    // resource, so the two slide-ins can be configured independently.
                    Animation fromRightAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.item_animation_from_right);
                    Animation fromRightAnim2 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.item_animation_from_right_2);
                    answer1.startAnimation(fromRightAnim);
                    answer2.startAnimation(fromRightAnim2);
                }
                if (mTextToSpeech != null) {
                    // checkAnswer has already stopped speech before the sound. This check
                    // therefore only skips restarting while the current question is still being
                    // read.
                    if (!mTextToSpeech.isSpeaking()) {
                        // The text is read from the title view, not the list. When the list is
                        // empty, the title currently on screen is spoken again.
                        mTextToSpeech.speak(tv_question_title.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        }
    };
}
