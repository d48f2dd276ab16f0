/*
 * Base type string; MessageBean and ImGroupBean each hide it with their own field.
 */
package com.telnetor.android.biz.message.bean;

public class BaseMessageBean {
    public String type;

    @Override
    public String toString() {
        return "BaseMessageBean{" +
                "type='" + type + '\'' +
                '}';
    }
}
