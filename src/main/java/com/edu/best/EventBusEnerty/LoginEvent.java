/*
 * Event carrying a LoginEnerty and a login flag. Both are set once in the constructor, and only
 * getters are offered.
 */
package com.edu.best.EventBusEnerty;

import com.edu.best.Enerty.LoginEnerty;

public class LoginEvent {
    LoginEnerty loginEnerty;
    boolean login;
    public LoginEvent(LoginEnerty loginEnerty,boolean login){
        this.loginEnerty=loginEnerty;
        this.login=login;
    }
    public LoginEnerty getLoginEnerty(){
        return loginEnerty;
    }

    public boolean isLogin() {
        return login;
    }
}
