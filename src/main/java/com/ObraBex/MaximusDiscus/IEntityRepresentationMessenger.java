package com.ObraBex.MaximusDiscus;

import com.ObraBex.Animation.ActionRequestDetails;

// to communicate between the model and view of an entity, we have a messenger
// interface.  it allows for various different entities to communicate with different representations
public interface IEntityRepresentationMessenger 
{
	/**
	 * Model code calls this to start an animation action on its view.
	 */
	void StartAction(ActionRequestDetails arDetails);
	
}
