package com.telrirex.app;

/**
 * Process-wide holder for the active PushChannel. It stays null until setHandler, which
 * CiasApplication.initDelayed calls.
 */
public class PushRegistry {



    private static final PushRegistry INSTANCE = new PushRegistry();


    public static PushRegistry getInstance() {
        return INSTANCE;
    }

    private PushRegistry() {
    }


    PushChannel handler;


    public PushChannel getHandler() {
        return handler;
    }

    public void setHandler(PushChannel handler) {
        this.handler = handler;
    }
}
