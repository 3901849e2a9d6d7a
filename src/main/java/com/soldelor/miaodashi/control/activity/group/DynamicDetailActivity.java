/*
 * Shows one posted dynamic with its comments and lets the user praise it, comment on it, or reply
 * to a comment. onCreate reads the id extra and builds the list header. It then requests the
 * detail and the first comment page through CommentDataManager, each with a callback object that
 * receives this activity. Comments page through commentOffset: a first load or a pull down resets
 * it to 0, while a pull up or reaching the last row requests from its current value, the latter
 * only while hasMore is true. commentType and targetId are shared state set by the write-comment
 * tap or by showReplyView and read by submitComment, so one of those must run before a comment is
 * sent.
 */
package com.soldelor.miaodashi.control.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.adapter.CommentAdapter;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.callback.ReplyViewCallback;
import com.soldelor.miaodashi.model.api.CommentDataManager;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

/**
 * 动态详情页
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener, ReplyViewCallback {


    private Context context = this;
    /**
     * Id of the dynamic shown; 0 when the activity was started without an id extra, as the
     * no-argument launch does.
     */
    int dynamicId = 0;
    /**
     * Offset of the next comment page sent to the server; in this class it is only reset to 0, by
     * loadComments(true).
     */
    int commentOffset = 0;
    boolean hasMore = true;//是否还有更多评论
    public int targetId; //评论的目标id
    public int commentType; //评论类型 1：评论动态 2：评论评论
    int replyCount = 0;
    int totalCount = 0;

    LinearLayout writeCommentLayout, editCommentLayout;
    EditText commentInput;
    PullToRefreshListView commentList;
    CommentAdapter adapter;
    private View headerView;
    SimpleDraweeView userAvatar, contentImage;
    TextView userName, time, content, praiseCount, commentCount;
    ImageView praiseIcon;


    /**
     * Starts the detail screen for the given dynamic id with a right-in, left-out slide; the
     * context must be an Activity because it is cast to apply the transition.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, DynamicDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    /**
     * Same as launch(Context, int) but puts no id extra, so the opened screen works with dynamicId
     * 0.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DynamicDetailActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);

        this.dynamicId = getIntent().getIntExtra("id", 0);
        bindViews();
        initHeaderView();
        showLoadingDialog();
        loadDynamicDetail();
        loadComments(true);

    }

    private void bindViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        writeCommentLayout = (LinearLayout) findViewById(R.id.ll_write_comment);
        writeCommentLayout.setOnClickListener(this);
        editCommentLayout = (LinearLayout) findViewById(R.id.ll_edit_comment);
        commentList = (PullToRefreshListView) findViewById(R.id.pt_commentList);
        commentInput = (EditText) findViewById(R.id.et_comment);
    }

    private void initHeaderView() {
        headerView = View.inflate(context, R.layout.header_dynamic_detail, null);
        userAvatar = (SimpleDraweeView) headerView.findViewById(R.id.iv_user_img);
        contentImage = (SimpleDraweeView) headerView.findViewById(R.id.iv_img);
        userName = (TextView) headerView.findViewById(R.id.tv_user_name);
        time = (TextView) headerView.findViewById(R.id.tv_time);
        content = (TextView) headerView.findViewById(R.id.tv_content);
        praiseCount = (TextView) headerView.findViewById(R.id.tv_praise_count);
        commentCount = (TextView) headerView.findViewById(R.id.tv_comment_count);
        praiseIcon = (ImageView) headerView.findViewById(R.id.iv_praise);

        praiseIcon.setOnClickListener(this);

        // The header is added before setAdapter, which older ListView versions require, and
        // isSelectable false keeps taps on it from firing item clicks.
        commentList.getRefreshableView().addHeaderView(headerView, null, false);
        // The adapter receives this activity as its ReplyViewCallback, which is how a comment row
        // can switch the input into reply mode through showReplyView.
        adapter = new CommentAdapter(context, this);
        commentList.getRefreshableView().setAdapter(adapter);

        commentList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadComments(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadComments(false);
            }
        });
        // Reaching the end loads the next page while hasMore is true; otherwise it stops any
        // running refresh animation and tells the user there is nothing more.
        commentList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMore) {
                    loadComments(false);
                } else {
                    commentList.onRefreshComplete();
                    showToast("没有更多了!");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_write_comment:
                // Swaps the bottom bar from the write prompt to the input box, then targets the
                // dynamic itself, type 1 with dynamicId.
                editCommentLayout.setVisibility(View.VISIBLE);
                writeCommentLayout.setVisibility(View.GONE);
                commentInput.setFocusable(true);
                commentInput.setFocusableInTouchMode(true);
                commentInput.requestFocus();
                showKeyboard();

                commentType = 1;
                targetId = dynamicId;
                break;
            case R.id.tv_comment:
                String comment = commentInput.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty and no
                // request is sent.
                if (TextUtils.isEmpty(comment)) {
                    showToast("评论不能为空哦");
                } else {
                    submitComment(comment);
                }
                break;

            case R.id.iv_praise:
                praiseDynamic();
                break;
        }
    }


    private void loadDynamicDetail() {
        CommentDataManager.getInstance().getDynamicDetail(context, dynamicId, BaseApplication.getInstance().getUserId(), new DynamicDetailCallback(this));
    }

    /**
     * Requests one page of comments; isInit true restarts at offset 0, and the flag is also handed
     * to the callback together with this activity.
     */
    void loadComments(final boolean isInit) {

        if (isInit) {
            commentOffset = 0;
        }
        CommentDataManager.getInstance().dynamicCommentList(context, dynamicId, commentOffset, new CommentListCallback(this, isInit));

    }

    private void praiseDynamic() {
        CommentDataManager.getInstance().clickPraise(context, dynamicId, BaseApplication.getInstance().getUserId(), new PraiseCallback(this));
    }


    /**
     * Sends the text with whichever commentType and targetId are set at that moment: type 1 with
     * the dynamic id, or type 2 with the comment id from showReplyView.
     */
    private void submitComment(String comment) {
        CommentDataManager.getInstance().dynamicReplyComment(context, dynamicId, BaseApplication.getInstance().getUserId(), comment, commentType, targetId, new ReplyCommentCallback(this));
    }


    @Override
    public void showReplyView(int replyId, String replyUserName) {
        editCommentLayout.setVisibility(View.VISIBLE);
        writeCommentLayout.setVisibility(View.GONE);
        commentInput.setHint("回复" + replyUserName);
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        showKeyboard();

        commentType = 2;
        targetId = replyId;

    }
}
