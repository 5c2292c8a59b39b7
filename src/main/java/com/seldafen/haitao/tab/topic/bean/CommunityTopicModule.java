/*
 * Fixes CommunityModule's item type to TopicModule, so getData returns topics.
 */
package com.seldafen.haitao.tab.topic.bean;

public class CommunityTopicModule extends CommunityModule<TopicModule> {
    private static final long serialVersionUID = -4371554346951734493L;

}
