package com.dorrivik.greatlawyer.law.provider;

import android.support.v4.content.FileProvider;

/**
 * 作用：用于获取文件的uri
 */
public class GreatLawyerProvider extends FileProvider {
}
