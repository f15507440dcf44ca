/*
 * Settings screen with two saved on/off switches and three rows that open web pages in
 * AgentWebActivity. It relies on SPUtils.init having already run, because reading the switches
 * uses the shared preferences directly. Each switch is set from its stored value before its
 * listener is attached, then stores every later change. rl1 and rl2 pass a document URL and a
 * title; rl3 passes only a URL.
 */
package com.melmeza.quwanhongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        RelativeLayout rl1 = findViewById(R.id.rl1);
        RelativeLayout rl2 = findViewById(R.id.rl2);
        RelativeLayout rl3 = findViewById(R.id.rl3);
        CheckBox s_v = findViewById(R.id.s_v);
        CheckBox s_v1 = findViewById(R.id.s_v1);

        // A key that was never saved counts as off.
        if(SPUtils.getBoolean("switch",false)){
            s_v.setChecked(true);
        }else{
            s_v.setChecked(false);
        }

        ImageView web_back=findViewById(R.id.web_back);
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.finish();
            }
        });

        // This is attached after the box has been set, so restoring the saved state does not write
        // the same value back.
        s_v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SPUtils.putBoolean("switch", true);
                } else {
                    SPUtils.putBoolean("switch", false);
                }
            }
        });

        // Same pattern as the first switch, under the separate key switch1.
        if(SPUtils.getBoolean("switch1",false)){
            s_v1.setChecked(true);
        }else{
            s_v1.setChecked(false);
        }
        s_v1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SPUtils.putBoolean("switch1", true);
                } else {
                    SPUtils.putBoolean("switch1", false);
                }
            }
        });

        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this,AgentWebActivity.class);
                intent.putExtra("url","http://docs.example/dt/static/qwhbs.html");
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });

        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this,AgentWebActivity.class);
                intent.putExtra("url","http://docs.example/dt/static/qwhbp.html");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this,AgentWebActivity.class);
                intent.putExtra("url","http://docs.example/dt/static/ddjbs.html");
                // No title extra is sent, so AgentWebActivity gets null for it and shows an empty
                // heading.
                startActivity(intent);
            }
        });
    }
}
