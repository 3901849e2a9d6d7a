/*
 * Backs a ListView of comments. setData appends to or replaces the list and refreshes it, and
 * getView binds each comment to a recycled row. A tap on any row hands the comment's id and author
 * nickname to the ReplyViewCallback given at construction. Reply rows put the replied-to name in
 * front of the text.
 */
package com.soldelor.miaodashi.control.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.callback.ReplyViewCallback;
import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.CommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表，点击一条评论即回复它
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setData copies the items in, so later changes to the caller's list do
     * not reach it.
     */
    private List<CommentBean.ResultEntity.CommentItem> comments = new ArrayList<CommentBean.ResultEntity.CommentItem>();
    private LayoutInflater inflater;
    private ReplyViewCallback callback;

    public CommentAdapter(Context context, ReplyViewCallback callback) {
        inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    /**
     * With isClear true the list is replaced, so 10 shown plus 5 new gives 5; with false they are
     * appended, giving 15. A null list throws from addAll.
     */
    public void setData(List<CommentBean.ResultEntity.CommentItem> list, boolean isClear) {
        if (isClear) {
            comments.clear();
        }
        comments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to one comment across setData
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A null convertView means there is no row to recycle: a row is inflated and its four
        // views are kept in a holder tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new CommentViewHolder();
            // Inflated with a null parent, so the layout parameters on the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_user_img);
            holder.name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        final CommentBean.ResultEntity.CommentItem comment = comments.get(position);
        if (!TextUtils.isEmpty(comment.getUserFace())) {
            holder.avatar.setImageURI(Uri.parse(comment.getUserFace()));
        }
        holder.name.setText(comment.getNickname());
        holder.time.setText(comment.getCreateTime());
        // A reply reads "回复" + name + "：" + content; for example, replyName A and content hi give
        // 回复A：hi. An empty replyName shows the content alone.
        holder.content.setText(TextUtils.isEmpty(comment.getReplyName()) ? comment.getContent()
                : "回复" + comment.getReplyName() + "：" + comment.getContent());
        // A new listener is set on each bind, replacing the one left from the row's previous
        // comment; the final local captures this position's comment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.showReplyView(comment.getId(), comment.getNickname());
            }
        });
        return convertView;
    }

    class CommentViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView time;
        TextView content;
    }
}
