/*
 * Declares a single callback, showReplyView, which receives an int id and a name so the
 * implementer can open a reply input.
 */
package com.soldelor.miaodashi.control.callback;

/**
 * 点击评论时显示回复输入框
 */
public interface ReplyViewCallback {
    void showReplyView(int id, String name);
}
