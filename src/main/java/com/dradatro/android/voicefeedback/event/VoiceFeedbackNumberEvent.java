package com.dradatro.android.voicefeedback.event;

/**
 * Posted on the default EventBus to have the voice coach speak a number.
 */
public class VoiceFeedbackNumberEvent
{
    private final double command;

    public VoiceFeedbackNumberEvent(double command)
    {
        this.command = command;
    }

    public double getCommand()
    {
        return command;
    }
}
