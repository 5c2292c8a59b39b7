/*
 * Declares a class in the publish package with no members.
 */
package com.seldafen.haitao.tab.topic.publish;

public class PublishPostAdapter {

}
