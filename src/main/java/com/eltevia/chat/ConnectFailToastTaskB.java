/*
 * Runnable that shows a toast on the owning ReconnectCallback's activity, saying the connection
 * failed and login will be offline.
 */
package com.eltevia.chat;

class ConnectFailToastTaskB implements Runnable {
    final ReconnectCallback owner;

    ConnectFailToastTaskB(ReconnectCallback owner2) {
        owner = owner2;
    }

    public void run() {
        ToastUtil.show(owner.activity, "连接失败,将离线登陆");
    }
}
