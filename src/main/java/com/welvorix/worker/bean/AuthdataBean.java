/*
 * Holds the reply of the authentication-data request: the status, result and msg envelope, plus
 * one data object with three parts (the avatar photo, the id card and the health certificate).
 * Each part pairs a review state with its pictures, and a rejected picture may carry the
 * reviewer's reasons in errcon. The id card and the health certificate share one five-state scale
 * ("1" to "5"), while a single picture uses its own scale. Each status must therefore be read
 * against the scale of its own level. All states are kept as strings.
 */
package com.welvorix.worker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 认证信息 (GET_AUTHDATA): the avatar photo, the id card and the health certificate with their
 * review states. The id card and health parts travel to their edit pages as Serializable extras.
 */
public class AuthdataBean implements Serializable {
    private int status;
    private int result;
    private String msg;
    /**
     * Null until it is set or deserialized. getData returns it as stored, so a caller checks for
     * null before reading the three parts.
     */
    private DataBeanXX data;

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

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    /**
     * Serializable like every nested class here, because Java serialization writes every object a
     * part reaches. A non-Serializable field added at any level would make putting the id card or
     * health part into an extra fail.
     */
    public static class DataBeanXX implements Serializable {
        /**
         * The avatar is a single picture and carries the picture scale directly. The id card and
         * the health certificate instead wrap their pictures under a five-state status of their
         * own.
         */
        private ImphotoBean imphoto;
        /**
         * Has two levels of state: its own status on the five-state scale, and a separate picture
         * status inside each of the three pictures in data.
         */
        private IdcardBean idcard;
        private HealthpicBean healthpic;

        public ImphotoBean getImphoto() {
            return imphoto;
        }

        public void setImphoto(ImphotoBean imphoto) {
            this.imphoto = imphoto;
        }

        public IdcardBean getIdcard() {
            return idcard;
        }

        public void setIdcard(IdcardBean idcard) {
            this.idcard = idcard;
        }

        public HealthpicBean getHealthpic() {
            return healthpic;
        }

        public void setHealthpic(HealthpicBean healthpic) {
            this.healthpic = healthpic;
        }

        /**
         * 一张图片（认证照片、身份证各面）: status "0" waiting, "1" passed, "2" rejected.
         */
        public static class ImphotoBean implements Serializable {
            private String url;
            /**
             * Text, so checks compare against "0", "1" or "2" as strings. The value is null when
             * the reply leaves it out.
             */
            private String status;
            /**
             * Reasons given by the reviewer when status is "2" (rejected).
             */
            private List<String> errcon;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returns the stored list itself, so a change a caller makes to it shows up in this
             * bean.
             */
            public List<String> getErrcon() {
                return errcon;
            }

            public void setErrcon(List<String> errcon) {
                this.errcon = errcon;
            }
        }

        /**
         * 身份证: status "1" not submitted, "2" in review, "3" expired, "4" failed, "5" passed.
         */
        public static class IdcardBean implements Serializable {
            private String status;
            /**
             * Holds the three pictures, each an ImphotoBean with its own url, picture status and
             * reasons.
             */
            private DataBeanX data;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public DataBeanX getData() {
                return data;
            }

            public void setData(DataBeanX data) {
                this.data = data;
            }

            /**
             * The three id card pictures (front, back, in hand).
             */
            public static class DataBeanX implements Serializable {
                /**
                 * All three sides reuse ImphotoBean, so each side can be passed or rejected on its
                 * own, with its own errcon reasons.
                 */
                private ImphotoBean idcard_pic;
                private ImphotoBean idcard_rpic;
                private ImphotoBean idcard_hpic;

                public ImphotoBean getIdcard_pic() {
                    return idcard_pic;
                }

                public void setIdcard_pic(ImphotoBean idcard_pic) {
                    this.idcard_pic = idcard_pic;
                }

                public ImphotoBean getIdcard_rpic() {
                    return idcard_rpic;
                }

                public void setIdcard_rpic(ImphotoBean idcard_rpic) {
                    this.idcard_rpic = idcard_rpic;
                }

                public ImphotoBean getIdcard_hpic() {
                    return idcard_hpic;
                }

                public void setIdcard_hpic(ImphotoBean idcard_hpic) {
                    this.idcard_hpic = idcard_hpic;
                }
            }
        }

        /**
         * 健康证: status "1" not submitted, "2" in review, "3" expired, "4" failed, "5" passed.
         */
        public static class HealthpicBean implements Serializable {
            private String status;
            /**
             * Unlike the id card, the certificate has one picture, held in DataBean rather than
             * ImphotoBean. DataBean has the same meanings for "1" and "2" but lists no waiting
             * state "0".
             */
            private DataBean data;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            /**
             * The certificate picture: status "1" passed, "2" rejected.
             */
            public static class DataBean implements Serializable {
                private String url;
                /**
                 * Text, compared as "1" or "2"; any other value, or null, matches neither listed
                 * state.
                 */
                private String status;
                /**
                 * Reasons given by the reviewer when status is "2" (rejected).
                 */
                private List<String> errcon;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                /**
                 * Returns the stored list itself; the list may be null when the picture was not
                 * rejected and the reply left it out.
                 */
                public List<String> getErrcon() {
                    return errcon;
                }

                public void setErrcon(List<String> errcon) {
                    this.errcon = errcon;
                }
            }
        }
    }
}
