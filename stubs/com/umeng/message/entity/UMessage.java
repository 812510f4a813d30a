// Stand-in for the Umeng push SDK's message (com.umeng.message.entity.UMessage).
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    /** Custom payload of the message, or null. */
    public String custom;
    public int builder_id;
    /** What a tap on the notification does: "go_app", "go_activity" or "go_custom". */
    public String after_open;
    /** Class name of the activity a "go_activity" message opens. */
    public String activity;
}
