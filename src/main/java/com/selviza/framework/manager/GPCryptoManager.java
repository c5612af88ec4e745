package com.selviza.framework.manager;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GPCryptoManager {
	private String text = "";
	private static volatile GPCryptoManager instance;
	
	public static final String TRANSFORMAT_AES_CBC_NoPadding	= "AES/CBC/NoPadding";
	public static final String TRANSFORMAT_AES_CBC_PKCS5Padding	= "AES/CBC/PKCS5Padding";
	public static final String TRANSFORMAT_AES_CBC_PKCS7Padding	= "AES/CBC/PKCS7Padding";
	public static final String TRANSFORMAT_AES_ECB_NoPadding	= "AES/ECB/NoPadding";
	public static final String TRANSFORMAT_AES_ECB_PKCS5Padding	= "AES/ECB/PKCS5Padding";
	public static final String TRANSFORMAT_DES_CBC_NoPadding	= "DES/CBC/NoPadding";
	public static final String TRANSFORMAT_DES_CBC_PKCS5Padding	= "DES/CBC/PKCS5Padding";
	public static final String TRANSFORMAT_DES_ECB_NoPadding	= "DES/ECB/NoPadding";
	public static final String TRANSFORMAT_DES_ECB_PKCS5Padding	= "DES/ECB/PKCS5Padding";
	public static final String TRANSFORMAT_DESede_CBC_NoPadding	= "DESede/CBC/NoPadding";
	public static final String TRANSFORMAT_DESede_CBC_PKCS5Padding	= "DESede/CBC/PKCS5Padding";
	public static final String TRANSFORMAT_DESede_ECB_NoPadding	= "DESede/ECB/NoPadding";
	public static final String TRANSFORMAT_DESede_ECB_PKCS5Padding	= "DESede/ECB/PKCS5Padding";
	public static final String TRANSFORMAT_RSA_ECB_PKCS1Padding	= "RSA/ECB/PKCS1Padding";
	public static final String TRANSFORMAT_RSA_ECB_OAEPPadding	= "RSA/ECB/OAEPPadding";
	
	public static final String KEY_MODE_AES		= "AES";
	public static final String KEY_MODE_DES		= "DES";
	public static final String KEY_MODE_DESede	= "DESede";
	public static final String KEY_MODE_RSA		= "RSA";
	
	public static final String HASH_MODE_MD5	= "MD5";
	public static final String HASH_MODE_MD2	= "MD2";
	public static final String HASH_MODE_SHA1	= "SHA-1";
	public static final String HASH_MODE_SHA256	= "SHA-256";
	public static final String HASH_MODE_SHA384	= "SHA-384";
	public static final String HASH_MODE_SHA512	= "SHA-512";

	private GPCryptoManager(){
		
	}
	
	public static GPCryptoManager shardManager(){
		if(instance == null){
			instance = new GPCryptoManager();
		}
		return instance;
	}
	
	/**
	 * AES 로 통신을 암호화 하는 함수
	 * 
	 * @param
	 * transformat : padding mode
	 * key : 암호화 할 key
	 * iv : 초기화 벡터 ( null 이면 0으로 채운 16바이트 )
	 * message : 암호화 할 메시지
	 * charsetName : Charset name ( ex> "UTF-8" )
	 * 
	 * @return encryptedMessage
	 */
	public String AESEncryt(String transformat, String key, String iv, String message, String charsetName) throws Exception {
		
		//데이터를 암호화 하는 함수
		String encryptedMessage = "";
		
		Cipher c;
		if(transformat == null){
			c = Cipher.getInstance(GPCryptoManager.TRANSFORMAT_AES_CBC_PKCS7Padding);
		}else{
			c = Cipher.getInstance(transformat);
		}
		
		byte[] ivBytes = new byte[16];
		Arrays.fill(ivBytes, (byte) 0x00);
		
		if (iv != null) {
			ivBytes = iv.getBytes(charsetName == null ? "UTF-8" : charsetName);
		}

		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(charsetName == null ? "UTF-8" : charsetName),
				GPCryptoManager.KEY_MODE_AES), new IvParameterSpec(ivBytes));
		
		encryptedMessage = Base64.encodeToString(c.doFinal(message.getBytes(charsetName == null ? "UTF-8" : charsetName)), Base64.DEFAULT);
		return encryptedMessage;
	}
	
	/**
	 * AES 로 통신을 암호화 하는 함수
	 * 
	 * @param
	 * key : 암호화 할 key
	 * iv : 초기화 벡터 ( null 이면 0으로 채운 16바이트 )
	 * message : 암호화 할 메시지
	 * 
	 * @return encryptedMessage
	 */
	public String AESEncryt(String key, String iv, String message) throws Exception {
		
		return this.AESEncryt(null, key, iv, message, null);
	}
	
	/**
	 * AES 로 통신 복호화 하는 함수
	 * 
	 *@param 
	 *transformat : padding mode
	 *key : 복호화 할 key
	 *iv : 초기화 벡터 ( null 이면 0으로 채운 16바이트 )
	 *message : 복호화 할 메시지
	 *charsetName : Charset name ( ex> "UTF-8" )
	 *
	 *@return DecryptedMessage
	 */
	public String AESDecrypt(String transformat, String key, String iv, String message, String charsetName) throws Exception {
		
		//데이터를 복호화 하는 함수
		String decryptedMessage = "";
		byte[] decryptedMsg = null;
		
		Cipher c;
		if(transformat == null){
			c = Cipher.getInstance(GPCryptoManager.TRANSFORMAT_AES_CBC_PKCS7Padding);
		}else{
			c = Cipher.getInstance(transformat);
		}
		
		byte[] ivBytes = new byte[16];
		Arrays.fill(ivBytes, (byte) 0x00);
		
		if (iv != null) {
			ivBytes = iv.getBytes(charsetName == null ? "UTF-8" : charsetName);
		}
		
		c.init(
				Cipher.DECRYPT_MODE,
				new SecretKeySpec(key.getBytes(charsetName == null ? "UTF-8"
						: charsetName), GPCryptoManager.KEY_MODE_AES),
				new IvParameterSpec(ivBytes));
		
		decryptedMsg = c.doFinal(Base64.decode(message, Base64.DEFAULT));
		decryptedMessage = new String(decryptedMsg, charsetName == null ? "UTF-8" : charsetName);
		return decryptedMessage;
	}
	
	/**
	 * AES 로 통신 복호화 하는 함수
	 * 
	 *@param 
	 *key : 복호화 할 key
	 *iv : 초기화 벡터 ( null 이면 0으로 채운 16바이트 )
	 *message : 복호화 할 메시지
	 *
	 *@return DecryptedMessage
	 */
	public String AESDecrypt(String key, String iv, String message) throws Exception {
		
		return this.AESDecrypt(null, key, iv, message, null);
	}
}
