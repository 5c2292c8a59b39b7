package com.seldafen.haitao.tab.home.model;

/**
 * One filter tag sent with a goods list page; the list only checks whether any were sent.
 */
public class FilterTags {
}
