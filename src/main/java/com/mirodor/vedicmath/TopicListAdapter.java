/*
 * Builds one row per topic in the shared TopicList, showing the name, the progress and a label
 * that depends on topic type, percent done and mode. The label and the row each get a click
 * handler that, depending on percent and mode, starts QuestionActivity or FinishActivity with the
 * topic's id, type, name and position, or shows the reset dialog through MyAlertDialog. Mode and
 * user name are read from UserSettings once, when the adapter is built. Row views are reused
 * through a TopicHolder kept in each view's tag.
 */
package com.mirodor.vedicmath;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TopicListAdapter extends ArrayAdapter<Topic> implements ListAdapter, Constants {
    private final Context context;
    private TopicList topicList = TopicList.getInstance();
    private UserSettings userSettings = UserSettings.getInstance();
    /**
     * Read once at construction. The label choice in getView uses this copy, while both click
     * handlers read the mode from UserSettings again at click time.
     */
    int mode = userSettings.getMode();
    /**
     * Also captured once; only the row click's partial-progress paths pass it on to the next
     * activity.
     */
    String userName = userSettings.getUserName();
    DataStore dataStore = DataStore.getInstance();

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public static class TopicHolder {
        TextView tvTopicName;
        TextView tvScore;
        TextView resetTopicScore;
        TextView tvQuestionCount;
        ProgressBar progressBar;
    }

    public TopicListAdapter(Context context, TopicList topicList) {
        // ArrayAdapter counts rows through topicList.size(), which TopicList overrides to read its
        // static store.
        super(context, R.layout.topic, topicList);
        this.context = context;
        this.topicList = topicList;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("TESTING", position + "ZZZZZZZZZZZZZZZZZZZZ>>>>>>>>>>>>>>>>>>>>>>");

        // Final so both click listeners capture the percent as it was when the row was bound.
        final int  percent;

        TopicHolder holder  = new TopicHolder();


        // A new row is inflated and its holder stored as the tag. For a recycled row, the stored
        // holder is read back and the one created above is dropped.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.topic, null, false);
        //Compute this only the first time when the view is created
            holder.tvTopicName = (TextView) convertView.findViewById(R.id.tvTopicName);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            holder.resetTopicScore = (TextView) convertView.findViewById(R.id.resetTopicScore);
            holder.tvQuestionCount = (TextView) convertView.findViewById(R.id.tvQuestionCount);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        }
        else{
            holder = (TopicHolder)convertView.getTag();
        }

        final Topic topic = topicList.get(position);

        holder.tvTopicName.setText(topic.getName());

        if (topicList.get(position).getType().equals("G")  || topicList.get(position).getType().equals("I")) {
            holder.tvQuestionCount.setText("Learning Session");
            holder.tvScore.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            topicList.get(position).setScore(0);
            holder.tvQuestionCount.setTextColor(Color.parseColor(COLOR_GREEN));
        }else{
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // The number before "of" is the topic's current-mode score counter.
            holder.tvQuestionCount.setText(topic.questionAttemptedCount() + " of " + topic.getQuestionCount() + " questions completed");
        }

        Log.e("Topic Name: ", topic.getName());

        //Color the free question bank text
        Drawable barProgress = ((LayerDrawable) holder.progressBar.getProgressDrawable().mutate()).findDrawableByLayerId(android.R.id.progress);
        if(topic.isFree()){
            holder.tvTopicName.setTextColor(Color.parseColor(COLOR_GREEN));
            holder.tvScore.setTextColor(Color.parseColor(COLOR_GREEN));
            holder.tvQuestionCount.setTextColor(Color.parseColor(COLOR_GREEN));
            barProgress.setColorFilter(Color.parseColor(COLOR_LIGHTGREEN), PorterDuff.Mode.SRC_IN);
        }else{
            holder.tvTopicName.setTextColor(Color.parseColor(COLOR_BLACK));
            holder.tvScore.setTextColor(Color.parseColor(COLOR_GREY));
            holder.tvQuestionCount.setTextColor(Color.parseColor(COLOR_GREY));
            barProgress.clearColorFilter();
        }
        Log.e("TESTING", position + "getPercent ZZZZZZZZZZZZZZZZZZZZ>>>>>>>>>>>>>>>>>>>>>>");
        percent = topicList.get(position).getPercent();

        holder.progressBar.setProgress(percent);
        // Learning sessions always read "Start the session". In practice mode, 100 offers a reset,
        // 1 to 99 offers to continue, and anything else offers to start (e.g. 40 gives "Continue
        // the topic"). In exam mode, 1 to 100 offers a reset and anything else offers to start
        // (e.g. 40 gives "Reset this score").
        if (topicList.get(position).getType().equals("G")  || topicList.get(position).getType().equals("I")) {
            if(percent == 0 || (percent>0 && percent<100) || percent==100) {
                holder.resetTopicScore.setText("Start the session");
            }
        }else if(mode==MODE_PRACTICE)
            if(percent==100){
                holder.resetTopicScore.setText("Reset this score");
            }
            else if(percent>0 && percent<100){
                holder.resetTopicScore.setText("Continue the topic");
            }
            else{
                holder.resetTopicScore.setText("Start the topic");
            }
        else if(percent==100){
                holder.resetTopicScore.setText("Reset this score");
            }
            else if(percent>0 && percent<100) {
                holder.resetTopicScore.setText("Reset this score");
            }
            else{
                holder.resetTopicScore.setText("Start the topic");
            }

        holder.tvScore.setText(percent + "%");

        // Label click: 100 shows the reset dialog for this position. From 1 to 99, practice mode
        // resumes QuestionActivity and exam mode shows the reset dialog. Any other percent,
        // including every learning session, opens QuestionActivity without the user name.
        holder.resetTopicScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(percent == 100 ){
                    MyAlertDialog.showResetAlert(context, TopicListAdapter.this, ONE, position);
                }
                else if(percent>0 && percent<100){
                    String topicId = topicList.get(position).getId();
                    String topicType = topicList.get(position).getType();
                    String topicName = topicList.get(position).getName();
                    if(userSettings.getMode() == MODE_PRACTICE){
                        Intent intent = new Intent(context, QuestionActivity.class);
                        intent.putExtra(TOPIC_NAME, topicName);
                        intent.putExtra(TOPIC_ID, topicId);
                        intent.putExtra(TOPIC_TYPE, topicType);
                        intent.putExtra(TOPIC_POSITION, position);
                        context.startActivity(intent);
                    }
                    else{
                        MyAlertDialog.showResetAlert(context, TopicListAdapter.this, ONE, position);
                }
            } else {
                    String topicId = topicList.get(position).getId();
                    String topicType = topicList.get(position).getType();
                    String topicName = topicList.get(position).getName();
                    Intent intent = new Intent(context, QuestionActivity.class);
                    intent.putExtra(TOPIC_NAME, topicName);
                    intent.putExtra(TOPIC_ID, topicId);
                    intent.putExtra(TOPIC_TYPE, topicType);
                    intent.putExtra(TOPIC_POSITION, position);
                    context.startActivity(intent);
                }

            }
        });

        // Row click follows the label except for 1 to 99 in exam mode, which opens FinishActivity
        // instead of the reset dialog. Both of those partial-progress paths also pass the user
        // name.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(percent == 100 ){
                    MyAlertDialog.showResetAlert(context, TopicListAdapter.this, ONE, position);
                }
                else if(percent>0 && percent<100){
                    String topicId = topicList.get(position).getId();
                    String topicType = topicList.get(position).getType();
                    String topicName = topicList.get(position).getName();
                    if(userSettings.getMode() == MODE_PRACTICE){
                        Intent intent = new Intent(context, QuestionActivity.class);
                        intent.putExtra(TOPIC_NAME, topicName);
                        intent.putExtra(TOPIC_ID, topicId);
                        intent.putExtra(TOPIC_TYPE, topicType);
                        intent.putExtra(TOPIC_POSITION, position);
                        intent.putExtra(USER_NAME, userName);
                        context.startActivity(intent);
                    }
                    else{
                        Intent intent = new Intent(context, FinishActivity.class);
                        intent.putExtra(TOPIC_NAME, topicName);
                        intent.putExtra(TOPIC_ID, topicId);
                        intent.putExtra(TOPIC_TYPE, topicType);
                        intent.putExtra(TOPIC_POSITION, position);
                        intent.putExtra(USER_NAME, userName);
                        context.startActivity(intent);
                    }
                }else {
                    String topicId = topicList.get(position).getId();
                    String topicType = topicList.get(position).getType();
                    String topicName = topicList.get(position).getName();
                    Intent intent = new Intent(context, QuestionActivity.class);
                    intent.putExtra(TOPIC_NAME, topicName);
                    intent.putExtra(TOPIC_ID, topicId);
                    intent.putExtra(TOPIC_TYPE, topicType);
                    intent.putExtra(TOPIC_POSITION, position);
                    context.startActivity(intent);

                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isEmpty(){
        // Reports non-empty regardless of size, so the list does not switch to an empty view on
        // this adapter's account.
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single topic layout, so any recycled view can be rebound to any
        // position.
        return 1;
    }
}
