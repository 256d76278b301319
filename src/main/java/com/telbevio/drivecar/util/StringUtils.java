/*
 * Checks whether two strings hold the same characters with the same counts, in any order. It
 * builds a list from the target's characters and removes one entry for each source character.
 */
package com.telbevio.drivecar.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * SourceString 与 targetString 是否由相同的字符组成（顺序不限）
     * @param sourceString 模板字符串
     * @param targetString 目标字符串
     * @return 字符完全相同返回 true
     */
    public static boolean isContains(String sourceString,String targetString){

            //两个字符串长度不同返回不包含
        if(sourceString.length() != targetString.length()){
            return false;
        }
            char[] needs = targetString.toCharArray();
            List<String> charList = new ArrayList<>();
            //将目标字符串中的字符，依次添加到集合中
            for (char c : needs) {
                charList.add(String.valueOf(c));
            }

            char[] declaredArr = sourceString.toCharArray();
            for (char c : declaredArr) {
                if(!charList.contains(String.valueOf(c))){
                    return false;
                }else{
                    // remove(Object) drops only one occurrence, so repeats must match in number.
                    // For example, "aab" against "abb" fails at the second 'a'.
                    charList.remove(String.valueOf(c));
                    continue;
                }
            }
            if(charList.size()==0){
                return true;
            }
            return false;
    }
}
