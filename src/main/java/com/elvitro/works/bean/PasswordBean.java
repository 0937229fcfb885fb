/*
 * Pairs a success flag with a ConfigBean so one object carries both. Until set, the flag is false
 * and the ConfigBean is null.
 */
package com.elvitro.works.bean;

public class PasswordBean {

    private boolean isSuccess;

    private ConfigBean configBean;

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public boolean isSuccess() {

        return isSuccess;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    public void setSuccess(boolean success) {

        isSuccess = success;
    }
}
