/*
 * Holds one quiz entry: a question, two answer texts and the answer counted as right. All four are
 * plain strings behind getters and setters with no checks, so any of them may be null.
 */
package com.melmeza.quwanhongbao;

public class DataQuKu {

    public static class QuKu {
        private String question;
        private String answer1;
        private String answer2;
        /**
         * Kept as its own string: nothing here ties it to answer1 or answer2 or checks that it
         * matches either of them.
         */
        private String rightAnswer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer1() {
            return answer1;
        }

        public void setAnswer1(String answer1) {
            this.answer1 = answer1;
        }

        public String getAnswer2() {
            return answer2;
        }

        public void setAnswer2(String answer2) {
            this.answer2 = answer2;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public void setRightAnswer(String rightAnswer) {
            this.rightAnswer = rightAnswer;
        }
    }
}
