package com.lanlevio.people.movement.model;

/**
 * One entry of the step library's toDayStepInfo list.
 */
public class StepInfo {
    private int stepNum;

    public int getStepNum() {
        return stepNum;
    }
}
