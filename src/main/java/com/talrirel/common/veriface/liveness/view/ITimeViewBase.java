/*
 * Contract for the safety time bar: progress as a percentage, show, hide and a maximum time.
 */
package com.talrirel.common.veriface.liveness.view;

/**
 *
 * 随机动作检测 - 安全时间条
 *
 */
public interface ITimeViewBase {
  void setProgress(float percentage);

  void show();

  void hide();

  int getMaxTime();
}
