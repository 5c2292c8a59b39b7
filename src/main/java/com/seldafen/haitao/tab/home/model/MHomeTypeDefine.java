/*
 * Integer layout codes for the home page, each constant named after its own value so that HOME_102
 * equals 102. The unused-warning suppression keeps warnings off any constant that is never
 * referenced.
 */
package com.seldafen.haitao.tab.home.model;

/**首页layout定义*/
@SuppressWarnings("unused")
public class MHomeTypeDefine {

    /**
     * 1、搜索框和地址版本更新 100
     */
    public static final int HOME_100 = 100;

    /**
     * 2、图片，二级页面(4个) 105
     */
    public static final int HOME_105 = 105;

    /**
     * 3、图片，原生(6个) 106
     */
    public static final int HOME_106 = 106;

    /**
     * 图片，布水歌(2个) 1001
     */
    public static final int HOME_1001 = 1001;


    /**
     * 悬浮二级入口+地址版本更新 1002
     */
    public static final int HOME_1002 = 1002;

    /**
     * 图片，布她订阅(3个) 1003
     */
    public static final int HOME_1003 = 1003;

    /**
     * 广告弹窗 1011
     */
    public static final int HOME_1011 = 1011;

    /**
     * 二级界面1032通用列表
     */
    public static final int  HOME_1032 = 1032;

    /**
     * 一键关注   1091
     */
    public static final int  HOME_1091 = 1091;

    /**
     * 美国好货 1181
     */
    public static final int  HOME_1181 = 1181;

    /**
     * 通用头   102
     */
    public static final int  HOME_102 = 102;

    /**
     * 通用头   1000
     */
    public static final int  HOME_1000 = 1000;
    /**
     * 热门发现    127
     */
    public static final int  HOME_127 = 127;

    /**
     * 推荐标题,黄色标题,搜索标题    122、123、125
     */
    public static final int  HOME_122 = 122;
    /**
     * HOME_123 and HOME_125 share the Javadoc above HOME_122, which describes all three values
     * together.
     */
    public static final int  HOME_123 = 123;
    public static final int  HOME_125 = 125;


    /**
     * TAB推荐，推荐专题   129
     */
    public static final int HOME_129  = 129;

    /**
     * 直接配置的更多弹窗    126
     */
    public static final int  HOME_126 = 126;

    /**
     * 直接配置的跟多弹窗    128
     */
    public static final int  HOME_128 = 128;


    /**
     * HOME_111 through HOME_120 carry no description, and the sequence skips 113 and 118.
     */
    public static final int HOME_111 = 111;

    public static final int HOME_112 = 112;

    public static final int HOME_114 = 114;

    public static final int HOME_115 = 115;

    public static final int HOME_116 = 116;

    public static final int HOME_117 = 117;

    public static final int HOME_119 = 119;

    public static final int HOME_120 = 120;


}
