/*
 * String helpers that shorten the last part of a dash-separated date and regroup a number with
 * Indian-style commas.
 */
package com.ixtavik.gold.rate.india.helper;

public class DateConverter {

    /**
     * Keeps the first two parts and drops the first two characters of the third, so 05-03-2021
     * becomes 05-03-21; fewer than three parts throws.
     */
    public String dateformater(String date){

        String[] date_elements = date.split("-");

        String year = date_elements[2].substring(2);
        return date_elements[0]+"-"+date_elements[1]+"-"+year;
    }

    /**
     * Strips commas, sets the last digit aside, then adds a comma before every second digit going
     * left: 1234567 gives 12,34,567; an empty string throws.
     */
    public String rupeeFormat(String value){
        String result = "";
        value=value.replace(",","");
        char lastDigit = value.charAt(value.length()-1);
        int tempCtr = 0;
        for(int i = value.length()-1-1 ; i >= 0 ;i--){
            result = value.charAt(i)+result;
            tempCtr++;
            if(tempCtr%2 == 0 && i > 0){
                result = ","+result;
            }
        }
        return result+lastDigit;
    }
}
