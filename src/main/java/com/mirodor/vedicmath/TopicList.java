/*
 * Single shared list of topics that also keeps the index of the selected topic and a flag marking
 * that a free topic was tried.
 */
package com.mirodor.vedicmath;

import java.util.ArrayList;

class TopicList extends ArrayList<Topic>{
    private static TopicList topicList;
    /**
     * Backing store for add, get, size and clear. These overrides use mList rather than the
     * inherited ArrayList storage, so an adapter given this list counts and reads mList.
     */
    private static ArrayList<Topic> mList = new ArrayList<>();
    private int selectedTopicPosition;
    private boolean triedFreeTopic = false;

    @SuppressWarnings("FieldCanBeLocal")
    protected TopicList(){

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so all screens
     * share the list, the selection and the flag.
     */
    public static TopicList getInstance(){
        if(topicList == null){
            topicList = new TopicList();
        }
        return topicList;
    }

    public boolean add(Topic topic){
        return mList.add(topic);
    }

    public Topic get(int index){
        return mList.get(index);
    }

    public int size(){
        //noinspection ConstantConditions
        return mList.size();
    }

    public void clear(){
        mList.clear();
    }

    public void setSelectedTopicPosition(int topicIndex){
        selectedTopicPosition = topicIndex;
    }

    public int getSelectedTopicPosition(){
        return selectedTopicPosition;
    }

    public void setTriedFreeTopic(boolean value){
        triedFreeTopic = value;
    }

    public boolean isTriedFreeTopic(){
        return triedFreeTopic;
    }
}
