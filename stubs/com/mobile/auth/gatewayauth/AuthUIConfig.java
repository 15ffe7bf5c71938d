// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth), which no registry serves:
// the look of the one-tap authorization page (privacy link, logo, checkbox).
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    private final String privacyOneName;
    private final String privacyOneUrl;
    private final String logoImgPath;
    private final boolean privacyState;
    private final boolean checkboxHidden;

    private AuthUIConfig(Builder builder) {
        privacyOneName = builder.privacyOneName;
        privacyOneUrl = builder.privacyOneUrl;
        logoImgPath = builder.logoImgPath;
        privacyState = builder.privacyState;
        checkboxHidden = builder.checkboxHidden;
    }

    public String getPrivacyOneName() {
        return privacyOneName;
    }

    public String getPrivacyOneUrl() {
        return privacyOneUrl;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    public boolean isCheckboxHidden() {
        return checkboxHidden;
    }

    public static class Builder {
        private String privacyOneName;
        private String privacyOneUrl;
        private String logoImgPath;
        private boolean privacyState;
        private boolean checkboxHidden;

        public Builder setAppPrivacyOne(String name, String url) {
            privacyOneName = name;
            privacyOneUrl = url;
            return this;
        }

        public Builder setLogoImgPath(String path) {
            logoImgPath = path;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            checkboxHidden = hidden;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
