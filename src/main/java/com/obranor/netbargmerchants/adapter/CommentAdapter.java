package com.obranor.netbargmerchants.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.model.Comment;

import java.util.List;

/**
 * Comment rows of one deal: the author, the text and the date.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Comment> comments;

    /**
     * @param dealId the deal the comments belong to; the rows do not show it
     */
    public CommentAdapter(Context context, List<Comment> comments, String dealId) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.comment_author)).setText(comment.getAuthor());
        ((TextView) view.findViewById(R.id.comment_text)).setText(comment.getText());
        ((TextView) view.findViewById(R.id.comment_date)).setText(comment.getDate());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
