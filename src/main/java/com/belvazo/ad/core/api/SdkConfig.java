/*
 * Holds SDK credentials in a lazily created, process-wide singleton: game id, partner id, referer
 * and secret key, which keep their defaults until init loads the XML asset. The parser overwrites
 * gameId, partnerId and referer from matching tags and never sets secretKey. SdkApi reads these
 * public fields for each request, so init must run first or the defaults are sent.
 */
package com.belvazo.ad.core.api;

import android.content.Context;
import android.content.res.AssetManager;

import com.belvazo.ad.core.util.Logger;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/***
 *  APP初始化获取的数据
 */
public class SdkConfig {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile SdkConfig instance ;
    public String gameId = "1000001" ;
    public String partnerId = "1" ;
    public String referer = "" ;
    public String secretKey = "" ;

    private SdkConfig(){
    }

    public static SdkConfig getInstance(){
        if (instance == null){
            synchronized (SdkConfig.class){
                if(instance == null){
                    instance = new SdkConfig() ;
                }
            }

        }

        return instance ;
    }


    private void loadConfig(Context context){
        AssetManager assets = context.getAssets() ;
        // try-with-resources closes the asset stream on every exit, including the early return and
        // parse errors.
        try (InputStream inputStream = assets.open("37wan_config.xml")) {
            if (inputStream == null){
                Logger.info("37wan_config.xml文件不存在");
                return ;
            }
            XmlPullParserFactory fac = XmlPullParserFactory.newInstance() ;
            XmlPullParser pp = fac.newPullParser() ;
            pp.setInput(inputStream,"utf-8");
            int event = pp.getEventType() ;
            // Only START_TAG events are inspected. nextText reads the element's text and throws on
            // nested child elements, which ends the whole load.
            while (event != XmlPullParser.END_DOCUMENT){
                switch(event) {
                    case XmlPullParser.START_TAG:
                        // 开始元素事件
                        String name = pp.getName();
                        if(name.equals("gameid")){
                            gameId = pp.nextText().trim() ;
                        }

                        if(name.equals("partner")){
                            partnerId = pp.nextText().trim();
                        }

                        if(name.equals("referer")){
                            referer = pp.nextText().trim() ;
                        }

                        break;
                }
                event = pp.next() ;
            }
        }catch(Exception e){
            e.printStackTrace();
            Logger.info("37wan_config.xml文件配置错误");
        }
    }

    /**
     * A null context is logged and ignored, so the defaults stay in place.
     */
    public void init(Context context){
        if(context == null){
            Logger.info("init config context is null");
            return ;
        }
        loadConfig(context) ;
    }



}
