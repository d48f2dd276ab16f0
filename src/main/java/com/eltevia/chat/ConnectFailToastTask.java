/*
 * Runnable that shows a toast on the owning LoginConnectCallback's activity, saying the connection
 * failed and login will be offline.
 */
package com.eltevia.chat;

class ConnectFailToastTask implements Runnable {
    final LoginConnectCallback owner;

    ConnectFailToastTask(LoginConnectCallback owner2) {
        owner = owner2;
    }

    public void run() {
        ToastUtil.show(owner.activity, "连接失败,将离线登陆");
    }
}
