package com.dradatro.android.voicefeedback.event;

/**
 * Posted on the default EventBus to have the voice coach speak a command (the name of a recording,
 * e.g. "workout_complete"); "STOP" and "CLEAR_VOICE_COMMANDS" steer the playback instead.
 */
public class VoiceFeedbackEvent
{
    private final String command;
    private final boolean interrupt;
    private boolean demo;
    private int guardPeriod;

    public VoiceFeedbackEvent(String command)
    {
        this(command, false);
    }

    /**
     * @param interrupt true to play the command at once, ahead of the queued ones
     */
    public VoiceFeedbackEvent(String command, boolean interrupt)
    {
        this.command = command;
        this.interrupt = interrupt;
    }

    public String getCommand()
    {
        return command;
    }

    public boolean isInterrupt()
    {
        return interrupt;
    }

    public boolean isDemo()
    {
        return demo;
    }

    /**
     * A demo (e.g. a sample in the settings) is played even while the voice coach is off.
     */
    public void setDemo(boolean demo)
    {
        this.demo = demo;
    }

    public int getGuardPeriod()
    {
        return guardPeriod;
    }
}
