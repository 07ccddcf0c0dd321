/*
 * Background thread that moves a BasicDataService forward one stage at a time until it reaches
 * requestedStage. It holds the service's lock the whole time and sets isRunning while it works.
 */
package cn.com.pelrara.publicinspect;

final class BasicDataServiceThread extends Thread
{
  final BasicDataService service;

  BasicDataServiceThread(BasicDataService service)
  {
    this.service = service;
  }

  public void run()
  {
	boolean checkRet = true;
	synchronized(service.lock){
		service.isRunning = true;
		// The loop never changes the stage itself, so each step must advance it. A false return
		// from stage 0 or stage 2 ends the loop early.
		while(checkRet && service.getCurrentStage()<service.requestedStage)
		{
			switch(service.getCurrentStage()){
			case 0:
				checkRet = service.initRes();
				break;
			case 1:
				if(!BasicDataService.isCheckApkInfo)
					service.checkAPKInfo();
				break;
			case 2:
				checkRet = service.startRequestBasicData();
				break;
			default:
				break;
			}
		}
		service.isRunning = false;
	}
  }
}
