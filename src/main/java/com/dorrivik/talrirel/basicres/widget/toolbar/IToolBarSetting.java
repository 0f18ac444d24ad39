/*
 * Declares a single boolean query, isOptionMenu, for implementing classes to answer.
 */
package com.dorrivik.talrirel.basicres.widget.toolbar;

/**
 * Toolbar设置接口
 */
public interface IToolBarSetting {

    boolean isOptionMenu();
}
