package com.rallanix.kwe.controlfileparser;

import java.io.IOException;

/**
 * This exception is thrown by the control file handlers when an element cannot be processed.
 */

public class ParseException extends IOException
{
}
