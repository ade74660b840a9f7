package com.talribex.grewards.model.survey;

/**
 * Entry of a closed-survey list.
 */
public class SurveyClose {
}
