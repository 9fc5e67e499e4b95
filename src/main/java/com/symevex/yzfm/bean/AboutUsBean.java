/*
 * Response model for the about-us request, parsed by YZFMJsonResponseParser through the xUtils
 * HttpResponse annotation. Its payload sits in data, a DataBean made only of string fields with
 * plain getters and setters and no conversion.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = YZFMJsonResponseParser.class)

public class AboutUsBean extends BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An inner, non-static class, so each DataBean needs an enclosing AboutUsBean; a parser that
     * builds it reflectively has to supply one.
     */
    public class DataBean {

        /**
         * No field is validated or defaulted; any key the parser leaves unset stays null.
         */
        private String logo;
        private String serviceWeChat;
        private String serviceMail;
        /**
         * The four agreement texts are independent fields, each read through its own getter.
         */
        private String agreement;
        private String privacy;
        private String webchatPayAgreement;
        private String balancePayAgreement;
        /**
         * Version, log text and URL stay as raw strings; nothing here parses or compares the
         * version.
         */
        private String version;
        private String applog;
        private String appurl;

        public void setVersion(String version) {
            this.version = version;
        }

        public void setApplog(String applog) {
            this.applog = applog;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }

        public String getVersion() {
            return version;
        }

        public String getApplog() {
            return applog;
        }

        public String getAppurl() {
            return appurl;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public void setBalancePayAgreement(String balancePayAgreement) {
            this.balancePayAgreement = balancePayAgreement;
        }

        public void setWebchatPayAgreement(String webchatPayAgreement) {
            this.webchatPayAgreement = webchatPayAgreement;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getBalancePayAgreement() {
            return balancePayAgreement;
        }

        public String getWebchatPayAgreement() {
            return webchatPayAgreement;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getServiceWeChat() {
            return serviceWeChat;
        }

        public void setServiceWeChat(String serviceWeChat) {
            this.serviceWeChat = serviceWeChat;
        }

        public String getServiceMail() {
            return serviceMail;
        }

        public void setServiceMail(String serviceMail) {
            this.serviceMail = serviceMail;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }
    }
}
