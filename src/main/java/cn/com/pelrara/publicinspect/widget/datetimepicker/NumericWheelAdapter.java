package cn.com.pelrara.publicinspect.widget.datetimepicker;

public class NumericWheelAdapter implements WheelAdapter {
	
	/** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    //  The default min value
    private static final int DEFAULT_MIN_VALUE = 0;

    //  The minimum value
    private int minValue;

    //  The maximum value
    private int maxValue;

    // format
    private String format;

    /**
     * Default constructor
     */
    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public String getItem(int index) {
         // An out-of-range index returns null instead of throwing.
         if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            String text = format != null ? String.format(format, value) : Integer.toString(value);
            // A leading zero is added on top of any format: 7 becomes "07".
            if(value < 10)
                 return "0" + text;
            else
                 return text;
         }
         return null;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1 to 12 gives 12 items.
        return (int) maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength(){
        // Width of the widest bound, plus one for a minus sign: -5 to 12 gives 3.
        int maxLen = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }

}
