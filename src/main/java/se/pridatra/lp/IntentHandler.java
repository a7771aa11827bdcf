package se.pridatra.lp;

import java.util.Hashtable;

/**
 * Runs the command an intent's parameters name, such as "command=70&details=text".
 */
public class IntentHandler
{
    public static void handle(Hashtable parameters)
    {
        String command = (String) parameters.get("command");
        if (command != null)
        {
            Lightpilot.handleCommand(Integer.parseInt(command), parameters.get("details"));
        }
    }
}
