package com.pelvania.ugc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {
	/**
	 * Reads the whole file into memory. On any failure it logs and returns null, so callers must
	 * handle null.
	 */
	public static byte[] readFileToBytes(String filePath) {
		File f  = null;
		ByteArrayOutputStream bis = null;
		FileInputStream fis = null;
		byte[] bytes = null;
		int need =-1;
        try {  
            f = new File(filePath);  
            fis = new FileInputStream(f);  
            bis = new ByteArrayOutputStream(1024);  
            byte[] buffer = new byte[1024];    
            while (true) {  
                // read returns -1 only at end of file; an empty file yields a zero-length array.
                need = fis.read(buffer);  
                if (need == -1)  
                    break;  
                bis.write(buffer, 0, need);  
            }  
            bytes = bis.toByteArray();
        } catch (Exception e) {  
            e.printStackTrace();  
            Logger.error("将本地文件，转换为字节", e);
        } finally {  
            try {  
            	if (bis != null) {
            		bis.close();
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
