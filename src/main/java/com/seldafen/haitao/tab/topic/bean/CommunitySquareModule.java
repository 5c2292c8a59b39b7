/*
 * Data bean that extends CommunityModule, typed with PostModule, and adds a list of hot topics
 * held in a plain field with a getter and setter.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.module.DataModuleList;

public class CommunitySquareModule extends CommunityModule<PostModule> {
    private static final long serialVersionUID = 8096941601714411922L;
    private DataModuleList<TopicModule> hotTopic;

    public DataModuleList<TopicModule> getHotTopic() {
        return hotTopic;
    }

    public void setHotTopic(DataModuleList<TopicModule> hotTopic) {
        this.hotTopic = hotTopic;
    }
}
