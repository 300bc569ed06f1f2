package com.vivo.datashare.sport.data.share;

/**
 * 资源管理类
 * 
 */
public final class R
{
    private R()
    {
    }
    
    /**
     * String资源管理类
     * 
     */
    public static final class string
    {
        private string()
        {
        }
        
        public static final int app_name = 0x7f1201b2;
    }
}
