/*
 * Wraps a status code and message with a hidden flag and extra text. The two-argument constructor
 * delegates with hidden set to false and an empty extra string.
 */
package app.model;

public class StatusResult{
    final String message;
    /**
     * The boxed code can be null, so a caller unboxing getCode to an int must check it first.
     */
    final Integer code;
    final String extra;
    final boolean hidden;
    public StatusResult(Integer code,String message){
        this(code,message,false,"");
    }
    public StatusResult(Integer code,String message,boolean hidden,String extra){
        this.code=code;
        this.message=message;
        this.hidden=hidden;
        this.extra=extra;
    }
    public String getMessage(){
        return this.message;
    }
    public Integer getCode(){
        return this.code;
    }

    public String getExtra(){
        return this.extra;
    }

    public boolean isHidden(){
        return hidden;
    }
}
