/*
 * Holds the competitiveness reply: status, result and msg plus one DataBean. DataBean gathers the
 * nickname and picture, the overall HomeBean score, the GradeBean level with its rights, four
 * ScoreBean part scores and the ServedataBean news lines. DataBean and every type nested in it
 * implement Serializable, but PowerBean itself does not, so data can go through Java serialization
 * and the whole reply cannot.
 */
package com.welvorix.worker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 竞争力 (GET_POWER): score, level, the service news lines and the per-part scores.
 * data is passed to CompetitivenessFragment as an argument.
 */
public class PowerBean {
    private int status;
    private int result;
    private String msg;
    /**
     * Stays null until setData is called.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization needs every object reachable from these fields to be serializable, or
     * writing fails with NotSerializableException, so a new field type must implement Serializable
     * too. No serialVersionUID is declared, so the JVM derives one from the class shape, and
     * adding or renaming a field changes it.
     */
    public static class DataBean implements Serializable {
        private String nickname;
        private String pic;
        /**
         * Overall score shown on the workbench.
         */
        private HomeBean home;
        private GradeBean grade;
        /**
         * price, level, feedback and skillcert all share ScoreBean, and each is a sum and tips
         * pair.
         */
        private ScoreBean price;
        private ScoreBean level;
        private ScoreBean feedback;
        private ScoreBean skillcert;
        /**
         * Lines of the workbench news banner.
         */
        private List<ServedataBean> servedata;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public HomeBean getHome() {
            return home;
        }

        public void setHome(HomeBean home) {
            this.home = home;
        }

        public GradeBean getGrade() {
            return grade;
        }

        public void setGrade(GradeBean grade) {
            this.grade = grade;
        }

        public ScoreBean getPrice() {
            return price;
        }

        public void setPrice(ScoreBean price) {
            this.price = price;
        }

        public ScoreBean getLevel() {
            return level;
        }

        public void setLevel(ScoreBean level) {
            this.level = level;
        }

        public ScoreBean getFeedback() {
            return feedback;
        }

        public void setFeedback(ScoreBean feedback) {
            this.feedback = feedback;
        }

        public ScoreBean getSkillcert() {
            return skillcert;
        }

        public void setSkillcert(ScoreBean skillcert) {
            this.skillcert = skillcert;
        }

        public List<ServedataBean> getServedata() {
            return servedata;
        }

        public void setServedata(List<ServedataBean> servedata) {
            this.servedata = servedata;
        }

        /**
         * Same shape as ScoreBean but a separate type, so one cannot be passed where the other is
         * expected.
         */
        public static class HomeBean implements Serializable {
            /**
             * Score as a decimal string.
             */
            private String sum;
            private String tips;

            /**
             * Text such as "87.5": Double.parseDouble gives 87.5, throws NumberFormatException on
             * an empty string and NullPointerException on null.
             */
            public String getSum() {
                return sum;
            }

            public void setSum(String sum) {
                this.sum = sum;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }
        }

        public static class ScoreBean implements Serializable {
            /**
             * Score as a decimal string.
             */
            private String sum;
            private String tips;

            /**
             * Parsed the same way as HomeBean.getSum, and fails the same way on empty or null
             * input.
             */
            public String getSum() {
                return sum;
            }

            public void setSum(String sum) {
                this.sum = sum;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }
        }

        /**
         * Holds the level as text, a gradevalue string, and the list of rights tied to levels.
         */
        public static class GradeBean implements Serializable {
            /**
             * Current level 1 to 5, as text.
             */
            private String curgrade;
            private String gradevalue;
            /**
             * Each entry carries both icons, pic and dpic, so the caller can pick one without
             * another request.
             */
            private List<RightsBean> rights;

            /**
             * The level is text: Integer.parseInt("3") gives 3, and an unset value is null and
             * throws there.
             */
            public String getCurgrade() {
                return curgrade;
            }

            public void setCurgrade(String curgrade) {
                this.curgrade = curgrade;
            }

            public String getGradevalue() {
                return gradevalue;
            }

            public void setGradevalue(String gradevalue) {
                this.gradevalue = gradevalue;
            }

            public List<RightsBean> getRights() {
                return rights;
            }

            public void setRights(List<RightsBean> rights) {
                this.rights = rights;
            }

            public static class RightsBean implements Serializable {
                private String name;
                /**
                 * Icon when earned.
                 */
                private String pic;
                /**
                 * Grey icon when not yet earned.
                 */
                private String dpic;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getDpic() {
                    return dpic;
                }

                public void setDpic(String dpic) {
                    this.dpic = dpic;
                }
            }
        }

        /**
         * Both date and text are strings; this class parses neither, so date formatting is up to
         * the caller.
         */
        public static class ServedataBean implements Serializable {
            private String date;
            private String text;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
