package com.ibm.tivoli.kwe.exception;

/**
 * This exception is thrown an integer-type property has a value that 
 * lies outside the specified range. The lower limit, upper limit, and
 * default value are provided as part of the exception.
 */


public class RangeException extends RuntimeException
{
    private int minValue;  	/* lowest allowed value */
    private int maxValue; 	/* highest allowed value */
    private int defaultValue;   /* default value to be used */
    private int currentValue; 	/* value the user entered */ 
    /**
     * Marks that no default was given, so a real default equal to this number also reads as not
     * supplied.
     */
    private static final int NO_DEFAULT_VALUE = -999999;

    public RangeException(int currentValue, int minValue, int maxValue, int defValue)
    { 
       defaultValue = NO_DEFAULT_VALUE;
       this.currentValue = currentValue;
       this.minValue = minValue;
       this.maxValue = maxValue;
       // Replaces the marker set above; passing -999999 here still makes isDefaultSupplied return
       // false.
       defaultValue = defValue;
    }

    public RangeException(int currentValue, int minValue, int maxValue)
    {
       defaultValue = NO_DEFAULT_VALUE;
       this.currentValue = currentValue;
       this.minValue = minValue;
       this.maxValue = maxValue;
    }

    public boolean isDefaultSupplied()
    {  
       // For example, the three-argument form gives false, and a default of 10 gives true.
       if(defaultValue == NO_DEFAULT_VALUE)
       {
          return false;
       }
       return true;
    }

    public int getCurrentValue()
    {
       return currentValue;
    }

    public int getMaxValue()
    {
       return maxValue;
    }

    public int getMinValue()
    {
       return minValue;
    }

    public int getDefaultValue()
    {
       return defaultValue;
    }

    public String getMessage()
    {
       return "The value "+currentValue+"lies outside the range of "+minValue+" to "+maxValue;
    }

}
