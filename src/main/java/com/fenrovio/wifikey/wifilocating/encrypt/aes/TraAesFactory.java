/*
 * Uses the same mode mapping as AesFactory but returns TraAesForServer or TraAesForLocal
 * instances; any unknown mode yields null.
 */
package com.fenrovio.wifikey.wifilocating.encrypt.aes;

public class TraAesFactory
{
	public static final int AES_SERVER = 0;
	public static final int AES_LOCAL = 1;
	
	public static Aes createAes(int aesMode) {
        Aes aes = null;
        
        switch (aesMode) {
        case AES_LOCAL:
        	aes = TraAesForLocal.getInstance();
            break;
        case AES_SERVER:
        	aes = TraAesForServer.getInstance();
            break;
        default:
            break;
        }
        
        return aes;
    }
}
