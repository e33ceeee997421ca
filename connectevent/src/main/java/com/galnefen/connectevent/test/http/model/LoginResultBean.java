/*
 * Serializable holder for a login reply: a number, an email and a list of EnterprisesBean, exposed
 * through plain getters and setters so a JSON binder can fill it by property name.
 */
package com.galnefen.connectevent.test.http.model;

import java.io.Serializable;
import java.util.List;

public class LoginResultBean implements Serializable{

    private String nubernum;
    private String email;

    private List<EnterprisesBean> enterprises;

    public String getNubernum() {
        return nubernum;
    }

    public void setNubernum(String nubernum) {
        this.nubernum = nubernum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<EnterprisesBean> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<EnterprisesBean> enterprises) {
        this.enterprises = enterprises;
    }

    @Override
    public String toString() {
        // Unset fields print as null, and the list prints through each EnterprisesBean's own
        // toString.
        return "ResultBean{" +
                "nubernum='" + nubernum + '\'' +
                ", email='" + email + '\'' +
                ", enterprises=" + enterprises +
                '}';
    }
}
