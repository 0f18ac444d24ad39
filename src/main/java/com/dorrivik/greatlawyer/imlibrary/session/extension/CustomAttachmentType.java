package com.dorrivik.greatlawyer.imlibrary.session.extension;

/**
 * Type codes for custom attachments; each value is written into packed data, so existing numbers
 * must not be reused or changed.
 */
public interface CustomAttachmentType{
	//猜拳
	int Guess = 1;
	//阅后即焚
	int SnapChat = 2;
	//贴图
	int Sticker = 3;
	int RTS = 4;
	//红包
	int RedPacket = 5;
	//已查阅的红包
	int OpenedRedPacket = 6;

}
