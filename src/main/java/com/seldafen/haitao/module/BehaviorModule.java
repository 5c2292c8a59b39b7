/*
 * Holds a user behavior type and a done flag alongside the fields inherited from BasicModule; the
 * no-argument constructor leaves the type null and done false until the setters run.
 */
package com.seldafen.haitao.module;

public class BehaviorModule extends BasicModule {
	private static final long serialVersionUID = -1629059506633982396L;
	private UserBehaviorType behaviorType;
	private boolean done;

	public BehaviorModule() {
	}

	public BehaviorModule(UserBehaviorType behaviorType) {
		this.behaviorType = behaviorType;

	}

	public UserBehaviorType getBehaviorType() {
		return behaviorType;
	}

	public void setBehaviorType(UserBehaviorType behaviorType) {
		this.behaviorType = behaviorType;
	}

	public boolean getDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

}
