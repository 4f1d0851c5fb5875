/*
 * Holds the member profile response: status, result and msg around one DataBean. That DataBean
 * carries the worker's account, city, WeChat binding, self-introduction text, video with its
 * review states and lists of strings, and a list of PicdataBean pictures. The whole tree
 * implements Serializable so it can travel inside a Bundle. Every field is a plain value with a
 * getter and setter, and most flags are strings compared as text. PicdataBean adds two booleans
 * used only on the device, so one list can drive a grid that mixes uploaded, newly picked and add
 * entries.
 */
package com.welvorix.worker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员信息 (GET_USERINFO). Passed to MessageFragment, and data to SettingFragment, as arguments.
 */
public class UserInfoBean implements Serializable {
    private int status;
    private int result;
    private String msg;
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
     * Nested types must also be Serializable, because serializing the outer bean walks data and
     * the picdata elements. Any non-serializable type in that graph makes it throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        /**
         * Invite code.
         */
        private String idcode;
        private String nickname;
        private String pic;
        private String mobile;
        /**
         * Level 1 to 5, as text.
         */
        private String level;
        /**
         * "0" not taking orders, "1" taking orders.
         */
        private String isreorder;
        /**
         * Service city; empty when none chosen.
         */
        private String cityid;
        private String cityname;
        /**
         * Bound WeChat id; empty when none.
         */
        private String wxid;
        /**
         * "1" grab sound on.
         */
        private String issound;
        private String selfintro;
        /**
         * "2" rejected.
         */
        private String selfintro_status;
        /**
         * Null when never set; the same holds for video_recon and picdata, so check before
         * iterating.
         */
        private List<String> selfintro_recon;
        private String video_url;
        /**
         * Cover picture of the video.
         */
        private String pic_url;
        /**
         * "2" rejected.
         */
        private String video_status;
        /**
         * "1" the video may be played.
         */
        private String video_status_serve;
        private List<String> video_recon;
        /**
         * Self-introduction pictures.
         */
        private List<PicdataBean> picdata;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdcode() {
            return idcode;
        }

        public void setIdcode(String idcode) {
            this.idcode = idcode;
        }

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returned as text, so turning it into a number, for example "3" into 3 with
         * Integer.parseInt, throws on null or empty values.
         */
        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * Compare against "1" or "0" as strings; a never-set value is null and matches neither.
         */
        public String getIsreorder() {
            return isreorder;
        }

        public void setIsreorder(String isreorder) {
            this.isreorder = isreorder;
        }

        /**
         * A test for no city must cover both null, when never set, and the empty string.
         */
        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        /**
         * As with cityid, an unbound account can show up as either null or the empty string.
         */
        public String getWxid() {
            return wxid;
        }

        public void setWxid(String wxid) {
            this.wxid = wxid;
        }

        /**
         * Only "1" counts as on, so null and any other text read as off.
         */
        public String getIssound() {
            return issound;
        }

        public void setIssound(String issound) {
            this.issound = issound;
        }

        public String getSelfintro() {
            return selfintro;
        }

        public void setSelfintro(String selfintro) {
            this.selfintro = selfintro;
        }

        public String getSelfintro_status() {
            return selfintro_status;
        }

        public void setSelfintro_status(String selfintro_status) {
            this.selfintro_status = selfintro_status;
        }

        public List<String> getSelfintro_recon() {
            return selfintro_recon;
        }

        public void setSelfintro_recon(List<String> selfintro_recon) {
            this.selfintro_recon = selfintro_recon;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getVideo_status() {
            return video_status;
        }

        public void setVideo_status(String video_status) {
            this.video_status = video_status;
        }

        public String getVideo_status_serve() {
            return video_status_serve;
        }

        public void setVideo_status_serve(String video_status_serve) {
            this.video_status_serve = video_status_serve;
        }

        public List<String> getVideo_recon() {
            return video_recon;
        }

        public void setVideo_recon(List<String> video_recon) {
            this.video_recon = video_recon;
        }

        public List<PicdataBean> getPicdata() {
            return picdata;
        }

        public void setPicdata(List<PicdataBean> picdata) {
            this.picdata = picdata;
        }

        /**
         * One picture cell. The isadd and isselect flags default to false, so a picture read from
         * the profile counts as an uploaded one: neither the add cell nor pending.
         */
        public static class PicdataBean implements Serializable {
            private String id;
            private String pic_url;
            /**
             * Device only: the trailing "add" cell.
             */
            private boolean isadd;
            /**
             * Device only: picked but not uploaded yet.
             */
            private boolean isselect;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public boolean isIsadd() {
                return isadd;
            }

            public void setIsadd(boolean isadd) {
                this.isadd = isadd;
            }

            public boolean isIsselect() {
                return isselect;
            }

            public void setIsselect(boolean isselect) {
                this.isselect = isselect;
            }
        }
    }
}
