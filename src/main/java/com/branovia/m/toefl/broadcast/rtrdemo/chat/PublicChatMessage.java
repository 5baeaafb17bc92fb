/*
 * Adds no members to AbsChatMessage and exists only as a distinct subclass type.
 */
package com.branovia.m.toefl.broadcast.rtrdemo.chat;

public class PublicChatMessage extends AbsChatMessage {

}
