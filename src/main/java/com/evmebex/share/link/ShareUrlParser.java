/*
 * Turns an evmebex share link into a ShareEntity, and checks platform codes. Parsing first escapes
 * stray percent signs and URL-decodes the whole string. It then accepts only the two share
 * schemes, splits the text after '?' on "&&", and routes each key=value piece to an entity setter
 * chosen by key prefix. Each call builds and returns a fresh entity, and keys absent from the link
 * leave their fields unset. isValidPlatform accepts the same codes, 1 to 6, that the parser stores
 * for the platform key.
 */
package com.evmebex.share.link;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.share.entity.ShareEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ShareUrlParser {

    /**
     * 解析链接
     */
    public synchronized static ShareEntity parseShareUrl(String url) {

        // Created up front so that every exit path, including rejected or undecodable input,
        // returns a non-null entity rather than null.
        ShareEntity entity = new ShareEntity();
        String decodeUrl = null;
        // When StringUtils.isEmpty rejects the input, decodeUrl stays null and the scheme check
        // below fails, so an empty entity is returned.
        if(!StringUtils.isEmpty(url)){
            try {
                // URLDecoder rejects a '%' that is not followed by two hex digits. Such a '%' is
                // escaped first so it decodes back to itself: "50%off" becomes "50%25off" and
                // decodes to "50%off", while a valid "%3D" is left alone.
                url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                // Decoding runs once on the whole link, so the "&&" split and prefix matching
                // below see decoded text. URLDecoder also turns '+' into a space.
                decodeUrl = URLDecoder.decode(url,"utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this path leaves
                // decodeUrl null only in theory.
                e.printStackTrace();
            }
        }
        // The check is a plain prefix match, so a link with any other scheme or host yields an
        // empty entity.
        if(decodeUrl != null && (decodeUrl.startsWith("evmebex://share") || decodeUrl.startsWith("evmebex://showShare"))){
           String argument =  decodeUrl.substring(decodeUrl.indexOf("?") + 1);
            if(argument == null || "".equalsIgnoreCase(argument))
                return entity;

            // Pairs are separated by a double ampersand, so a single '&' stays inside a value. For
            // example, "title=A&b=1&&type=2" sets title to "A&b=1" and type to "2".
            String[] arr = 	argument.split("&&");
            if(arr == null || arr.length <=0)
                return entity;

            // Pieces are applied in order, so a repeated key calls its setter again and the last
            // occurrence wins.
            for(int i = 0; i < arr.length; i++){
                String kvArr = arr[i];
                // Runs of ampersands such as "a=1&&&&b=2" produce empty pieces between them, and
                // these are skipped.
                if(kvArr == null || "".equalsIgnoreCase(kvArr))
                    continue;

                // Keys are matched with startsWith, so the longer platform-suffixed keys must be
                // tested before the bare ones. If "title" were checked first, "title_qq=Hi" would
                // land in setTitle. A value is everything after the first '='. A piece with no
                // '=', such as "type", gets itself as the value, because indexOf returns -1.
                if(kvArr.startsWith("title_qq")){
                    entity.setTitle_qq(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_url_qq")){
                    entity.setShare_url_qq(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_content_qq")){
                    entity.setShare_content_qq(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("imageurl_qq")){
                    entity.setImageurl_qq(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("jsParam_qq")){
                    entity.setJsParam_qq(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("filePath")){
                    entity.setFilePath(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("title_qzone")){
                    entity.setTitle_qzone(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_url_qzone")){
                    entity.setShare_url_qzone(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_content_qzone")){
                    entity.setShare_content_qzone(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("imageurl_qzone")){
                    entity.setImageurl_qzone(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("jsParam_qzone")){
                    entity.setJsParam_qzone(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("title_wechat")){
                    entity.setTitle_wechat(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_url_wechat")){
                    entity.setShare_url_wechat(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_content_wechat")){
                    entity.setShare_content_wechat(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("imageurl_wechat")){
                    entity.setImageurl_wechat(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("jsParam_wechat")){
                    entity.setJsParam_wechat(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("title_moments")){
                    entity.setTitle_moments(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_url_moments")){
                    entity.setShare_url_moments(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_content_moments")){
                    entity.setShare_content_moments(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("imageurl_moments")){
                    entity.setImageurl_moments(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("jsParam_moments")){
                    entity.setJsParam_moments(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("title_sina")){
                    entity.setTitle_sina(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_url_sina")){
                    entity.setShare_url_sina(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_content_sina")){
                    entity.setShare_content_sina(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("imageurl_sina")){
                    entity.setImageurl_sina(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("jsParam_sina")){
                    entity.setJsParam_sina(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("title_chat")){
                    entity.setTitle_chat(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_url_chat")){
                    entity.setShare_url_chat(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_content_chat")){
                    entity.setShare_content_chat(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("imageurl_chat")){
                    entity.setImageurl_chat(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("jsParam_chat")){
                    entity.setJsParam_chat(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("title")){
                    entity.setTitle(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_url")){
                    entity.setShare_url(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("share_content")){
                    entity.setShare_content(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("imageurl")){
                    entity.setImageurl(kvArr.substring(kvArr.indexOf("=") + 1));
                }else if(kvArr.startsWith("jsParam")){
                    entity.setJsParam(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("large_small")){
                    entity.setLarge_small(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("large")){
                    entity.setLarge(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("qq")){
                    entity.setQq(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("QZone")){
                    entity.setQZone(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("weibo")){
                    entity.setWeibo(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("wechat_moments")){
                    entity.setWechat_moments(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("wechat")){
                    entity.setWechat(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("type")){
                    entity.setType(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("customLogo")){
                    entity.setCustomLogo(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("customTitle")){
                    entity.setCustomTitle(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("customUrl")){
                    entity.setCustomUrl(kvArr.substring(kvArr.indexOf("=") + 1));
                }
                else if(kvArr.startsWith("platform")){
                    // Only "1" through "6" are kept. Any other value, including an empty one,
                    // stores 0, matching what isValidPlatform accepts.
                    String val = kvArr.substring(kvArr.indexOf("=") + 1);
                    if(val != null){
                        // Values are compared as exact strings, so "01" or " 1" fall through to 0.
                        if(val.equalsIgnoreCase("1")){
                            entity.setPlatform(1);
                        }else if(val.equalsIgnoreCase("2")){
                            entity.setPlatform(2);
                        }else if(val.equalsIgnoreCase("4")){
                            entity.setPlatform(4);
                        }else if(val.equalsIgnoreCase("5")){
                            entity.setPlatform(5);
                        }else if(val.equalsIgnoreCase("3")){
                            entity.setPlatform(3);
                        }else if(val.equalsIgnoreCase("6")){
                            entity.setPlatform(6);
                        }else {
                            entity.setPlatform(0);
                        }
                    }else {
                        entity.setPlatform(0);
                    }
                }
                else if(kvArr.startsWith("ext")){
                    entity.setExt(kvArr.substring(kvArr.indexOf("=") + 1));
                }
            }
        }
        // Returned fields hold raw decoded strings. Only the platform field is normalized to a
        // number.
        return entity;
    }

    /**
     * 判断平台编号是否有效
     */
    public static boolean isValidPlatform(int platform) {
        // The cases fall through, so 1 to 6 share one true result and every other int, including 0
        // and negatives, reaches the false return.
        switch (platform){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            default:
                break;
        }
        return false;
    }
}
