/*
 * Wraps a nullable Integer code and orders instances by its numeric value.
 */
package app.game;

public class LanguageCode implements Comparable<LanguageCode>{
    private Integer code;
    public LanguageCode() {
    	
    }
    
    public LanguageCode(Integer code) {
    	this.code = code;
    }
    
    @Override
    public int compareTo(LanguageCode rhs) {
    	// Both codes must be non-null, since < unboxes them; equals rather than == compares
    	// Integer values correctly outside the cached range.
    	return (this.getCode() < rhs.getCode() ?  -1 : (this.getCode().equals(rhs.getCode()) ? 0 : 1));
    }

	public Integer getCode() {
		return code;
	}   
	
}
