/*
 * Reads a whole file into a byte array in 1 KB chunks, returning null instead of throwing when
 * opening or reading fails; the error is printed and logged.
 */
package com.pelvania.ugc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {
	public static byte[] readFileToBytes(String filePath) {
		File f  = null;
		ByteArrayOutputStream bos = null;
		FileInputStream fis = null;
		byte[] bytes = null;
		int count =-1;
        try {  
            f = new File(filePath);  
            fis = new FileInputStream(f);  
            bos = new ByteArrayOutputStream(1024);  
            byte[] buffer = new byte[1024];    
            while (true) {  
                // read returns -1 at end of file; only count bytes are copied, so a 2500-byte file
                // is read as 1024, 1024, then 452 bytes.
                count = fis.read(buffer);  
                if (count == -1)  
                    break;  
                bos.write(buffer, 0, count);  
            }  
            bytes = bos.toByteArray();
        } catch (Exception e) {  
            e.printStackTrace();  
            Logger.error("将本地文件，转换为字节", e);
        } finally {  
            try {  
            	if (bos != null) {
            		bos.close();
            	}
            	if (fis != null) {
            		fis.close();
            	}
            } catch (IOException e) {  
                Logger.error(e);
            }  
        } 
		
		return bytes;
	}
}
