/*
 * One document-type option, filled from the reply's cardTypes array.
 */
package com.solnevio.sdk.bean;

/**
 * 实名认证的证件类型
 */
public class CardType {
	public String name;
	public String bcId;
}
